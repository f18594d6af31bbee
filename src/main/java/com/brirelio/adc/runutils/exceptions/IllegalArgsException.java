package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when an invalid command-line argument is used.
*/

public class IllegalArgsException extends UtilityException
{
	/**
	 * Error number 14. The reason is used unchanged as the whole description.
	 */
	public IllegalArgsException (String reason)
	{
		super(14, "IllegalArgsException", reason);
	}
}
