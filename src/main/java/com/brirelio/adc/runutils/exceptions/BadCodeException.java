package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when an anomaly is reached that should never occur
* logically.
*
*/
public class BadCodeException extends UtilityException
{

	/**
	 * Error number 2. The anomaly text follows a fixed lead-in line.
	 */
	public BadCodeException (String anomaly)
	{
		super(2, "BadCodeException",
			"This should not have happened but it did:\n" + anomaly);
	}
}
