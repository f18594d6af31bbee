package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a transaction record is malformed.
*
*/

public class MalformedTransactionRecordException extends UtilityException
{

	/**
	 * Error number 21. The message names the position and the line number, then the reason.
	 */
	public MalformedTransactionRecordException (int position, int lineNumber, String reason)
	{
		super(21, "MalformedTransactionRecordException",
			"Bad transaction record at position " + position +
			" on line number " + lineNumber + ".\n" +
			"Reason is:\n" + reason);
	}
}
