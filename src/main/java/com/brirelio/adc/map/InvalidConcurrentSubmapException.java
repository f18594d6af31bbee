/*
 * Abstract base for concurrent-submap errors that adds no state. It forwards the message,
 * appErrorMessage, the invalid submap name and an optional cause unchanged to
 * InvalidSubmapException.
 */
package com.brirelio.adc.map;

public abstract class InvalidConcurrentSubmapException extends InvalidSubmapException
{
	//~ Constructors ===========================================================

	public InvalidConcurrentSubmapException(String message, String appErrorMessage, String invalidSubmapName)
	{
		super(message, appErrorMessage, invalidSubmapName );

	}

	public InvalidConcurrentSubmapException(String message, String appErrorMessage, String invalidSubmapName, Throwable cause)
	{
		super(message, appErrorMessage, invalidSubmapName, cause);
	}

}
