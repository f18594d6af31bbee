/*
 * Abstract exception base with no fields, built bare or with a cause.
 */
package com.brirelio.adc.runutils;

public abstract class RMIException extends ADCUtilityException
{
	public RMIException()
	{
		super();
	}

	public RMIException(Throwable cause)
	{
		super(cause);
	}
}
