/*
 * Exception type under InvalidConcurrentSubmapException for a concurrent-submap error. Both
 * constructors pass an empty string as the parent's second argument and forward the rest; the
 * second constructor also chains a cause.
 */
package com.brirelio.adc.map;

public class Atleast2SubmapsRequiredInConcurrentSubmapException extends InvalidConcurrentSubmapException
{
	//~ Constructors ===========================================================

	public Atleast2SubmapsRequiredInConcurrentSubmapException(String message, String appErrorMessage)
	{
		
		super(message, "", appErrorMessage);

	}

	public Atleast2SubmapsRequiredInConcurrentSubmapException(String message, String appErrorMessage, Throwable cause)
	{
		super(message, "", appErrorMessage, cause);
	}

	
}
