/*
 * Abstract base for argument errors; main catches it, prints its message, then prints the usage
 * text.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidCommandLineException extends ADCUtilityException
{
	public InvalidCommandLineException()
	{
		super();
		return;
	}

	public InvalidCommandLineException(Throwable cause)
	{
		super(cause);
		return;
	}
}
