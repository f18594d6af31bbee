package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a log level is not valid.
*/

public class IllegalLogLevelException extends UtilityException
{
	/**
	 * Error number 16. The rejected level number appears in the message.
	 */
	public IllegalLogLevelException (int level)
	{
		super(16, "IllegalLogLevelException",
			"Log level " + level +" is not valid.");
	}
}
