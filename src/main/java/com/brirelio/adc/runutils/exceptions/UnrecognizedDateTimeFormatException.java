package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a date time value does not conform to the
* expected pattern.
*
*/

public class UnrecognizedDateTimeFormatException extends UtilityException
{

	/**
	 * Error number 17, the same as IllegalTimeEvalDateFormatException. The expected pattern ends
	 * the message.
	 */
	public UnrecognizedDateTimeFormatException(String dateGiven, String pattern)
	{
		super(17, "UnrecognizedDateTimeFormatException",
			"Could not recognize \"" + dateGiven +
			"\". Acceptable date time values should conform to the " +
			"pattern:" + pattern);
	}
}
