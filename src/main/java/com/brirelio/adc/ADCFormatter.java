package com.brirelio.adc;

import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;

import java.text.ParseException;
import java.util.Date;

/**
 *
 * Format translation Utility service for collecting conversions to and from XML format data.
 *
 */
public class ADCFormatter
{

	private static final String TRUE = "true";
	private static final String FALSE = "false";
		
	/**
	 * Every date parse and format in this class goes through this single shared instance.
	 */
	private static ExtendedISO8601DateTimeFormat _dateTimeFormatter = new ExtendedISO8601DateTimeFormat();


    /**
     * @undocumented
	 *
     * Translates String to a Boolean value.
	 *
	 */
    public static Boolean parseBoolean(String value) throws InvalidBooleanFormatException
	{
		// Matching ignores case, so "TRUE" and "False" are accepted. Padded text such as " true",
		// or an empty string, throws. A null value fails with NullPointerException.
		if (value.equalsIgnoreCase(TRUE))
			return new Boolean(true);
		else if (value.equalsIgnoreCase(FALSE))
			return new Boolean(false);
		else
			throw new InvalidBooleanFormatException(value);
	}
	
    /**
     * @undocumented
	 *
     * Translates String to a Integer value.
	 *
	 */
    public static Integer parseInteger(String value) throws InvalidIntegerFormatException
	{
		try
		{
			// Text such as "1.5" or "2147483648" (one past the int maximum) is rejected. So is
			// null, because Integer.valueOf reports it as NumberFormatException.
			return Integer.valueOf(value);
		}
		catch (NumberFormatException e)
		{
			throw new InvalidIntegerFormatException(value);
		}
	}

    /**
     * @undocumented
	 *
     * Translates String to a Float (double) value.
	 *
	 */
	public static Double parseFloat(String value) throws InvalidFloatFormatException
	{
		try
		{
			// Double.valueOf also accepts "NaN", "Infinity" and "1e3". A null value throws
			// NullPointerException, which this catch does not handle.
			return Double.valueOf(value);
		}
		catch (NumberFormatException e)
		{
			throw new InvalidFloatFormatException(value);
		}
	}

    /**
     * @undocumented
	 *
     * Translates String to a Date value.
	 *
	 */
	public static Date parseDateTime(String value) throws InvalidDateTimeFormatException
	{
		try
		{
			return _dateTimeFormatter.parse(value);
		}
		catch (ParseException e)
		{
			// Only the input text is kept; the ParseException is not chained.
			throw new InvalidDateTimeFormatException(value);
		}
	}

    /**
     * @undocumented
	 *
     * Translates a Boolean value to String.
	 *
	 */
	public static String format(Boolean value)
	{
		// A null Boolean yields null, not the text "null".
		if (value == null)
			return null;
			
		return value.toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Boolean value to String.
	 *
	 */
    public static String format(boolean value)
	{
		return new Boolean(value).toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Integer value to String.
	 *
	 */
    public static String format(Integer value)
	{
		if (value == null)
			return null;
			
		return value.toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Integer value to String.
	 *
	 */
    public static String format(int value)
	{
		return new Integer(value).toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Float (double) value to String.
	 *
	 */
    public static String format(Double value)
	{
		if (value == null)
			return null;
			
		return value.toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Float (double) value to String.
	 *
	 */
    public static String format(double value)
	{
		// Double.toString switches to exponent form for large values, e.g. 10000000.0 gives
		// "1.0E7". parseFloat reads that form back.
		return new Double(value).toString();
	}

    /**
     * @undocumented
	 *
     * Translates a Date value to String.
	 *
	 */
	public static String format(Date date)
	{
		return _dateTimeFormatter.format(date);
	}

}
