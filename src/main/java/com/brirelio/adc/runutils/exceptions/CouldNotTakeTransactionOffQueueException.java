package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a transaction could not be taken off a queue.
*
*/

public class CouldNotTakeTransactionOffQueueException extends UtilityException
{

	/**
	 * Error number 10. The reason follows a fixed lead-in line.
	 */
	public CouldNotTakeTransactionOffQueueException (String reason)
	{
		super(10, "CouldNotTakeTransactionOffQueueException",
			"Could not take a transaction off the queue. The reason is:\n" + reason);
	}
}
