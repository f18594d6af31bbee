package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Subclass of <code>DateFormat</code> custom made for LifeTime. This class makes sure any date
 * is parsed strictly in the <code>yyyy-MM-dd</code> format with the zone set to <code>GMT</code>.
 * It also converts between that format and ISO 8601.
 *
 */

public class LtDateTimeFormat extends DateFormat
{
	private DateFormat _internalFormatter;

	private ExtendedISO8601DateTimeFormat _internalXMLFormatter;
	/**
	 * Creates a new instance of <code>LtDateTimeFormat</code> with the zone set to <code>GMT</code>.
	 */
	public LtDateTimeFormat()
	{
		// The default is pattern yyyy-MM-dd in GMT, parsed strictly.
		this("yyyy-MM-dd", "GMT+00:00");
	}
	
	// an empty zone id falls back to the default time zone
	private LtDateTimeFormat(String s, String defaultZone)
	{
		// An empty zone id falls back to the default time zone.
		_internalFormatter = new SimpleDateFormat(s);
		if (defaultZone.length() > 0)
		{
			_internalFormatter.setCalendar(Calendar.getInstance(TimeZone.getTimeZone(defaultZone)));
		}
		else
		{
			_internalFormatter.setCalendar(Calendar.getInstance());
		}
		// With lenient parsing off, out-of-range values fail instead of rolling over, so a month
		// of 13 does not roll into the next year.
		_internalFormatter.setLenient(false);
		_internalXMLFormatter = new ExtendedISO8601DateTimeFormat();

		return;
	}

	/** 
	 * Formats a date and appends the formatted date to an output string buffer.
	 * 
	 * @param date	the date to be formatted.
	 * @param sbuff	the StringBuffer to contain the formatted date.
	 * @param fp	contains a value used to hold the bounds of an aligned date field (not used).
	 * 
	 * @return	the string buffer that contains the formatted date.
	 */
	public StringBuffer format(Date date, StringBuffer sbuff, FieldPosition fp)
	{
		return(sbuff.append(_internalFormatter.format(date)));
	}

	/** 
	 * Parse the text from a string and try to interpret it as a date (yyyy-MM-dd). The whole rest of the string must be consumed.
	 * 
	 * @param text	the string containing the date to be parsed.
	 * @param pp	the index of the first character to be parsed in the input string.
	 * 
	 * @return	the date parsed from the string or a null date if the string does not contain a properly formatted date.
	 */
	public Date parse(String text, ParsePosition pp)
	{
		int index = pp.getIndex();
		Date d = _internalFormatter.parse(text, pp);
		// Input with characters left after the date returns null. pp is reset to its start index
		// and the error index is set there too.
		if (pp.getIndex() != text.length())
		{
			pp.setIndex(index);
			pp.setErrorIndex(index);
			return null;
		}
		return(d);
	}

	public String parseToISO8601(String dateStr) throws ParseException
	{
		// The inherited parse(String) calls the method above and throws ParseException when it
		// returns null.
		return(_internalXMLFormatter.format(parse(dateStr)));
	}

	public String formatFromISO8601(String isoDateStr) throws ParseException
	{
		// The output has no time part, so the time of day in the ISO value is dropped.
		return(format(_internalXMLFormatter.parse(isoDateStr)));
	}

	public Date parseISO8601(String isoDateStr) throws ParseException
	{
		return(_internalXMLFormatter.parse(isoDateStr));
	}

	public String formatISO8601(Date date)
	{
		return(_internalXMLFormatter.format(date));
	}
}
