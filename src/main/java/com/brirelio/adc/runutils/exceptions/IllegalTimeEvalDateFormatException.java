package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a date is illegal or not in an acceptable
* format.
*
*/

public class IllegalTimeEvalDateFormatException extends UtilityException
{

	/**
	 * Error number 17, which UnrecognizedDateTimeFormatException also uses, so the number alone
	 * does not tell the two apart.
	 */
	public IllegalTimeEvalDateFormatException(String dateGiven)
	{
		super(17, "IllegalTimeEvalDateFormatException",
			"The date " + dateGiven +
			" is either illegal or not in an acceptable format. " +
			"Please see help for acceptable format(s).");
	}
}
