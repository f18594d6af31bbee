/*
 * Signals a cancelled run; main catches it without printing anything and then exits with status 1.
 */
package com.brirelio.adc.runutils;

public class OperationCancelledException extends ADCUtilityException
{
	public OperationCancelledException()
	{
		super();
		return;
	}

	public OperationCancelledException(Throwable cause)
	{
		super(cause);
		return;
	}
}
