/*
 * Exception under InvalidTransitionException; each constructor passes an empty string as the
 * parent's second argument.
 */
package com.brirelio.adc.map;

public class ToStateNotSetException extends InvalidTransitionException
{

	public ToStateNotSetException (String message, String appErrorMessage)
	{
		super(message, "", appErrorMessage);
	}

	public ToStateNotSetException (String message, String appErrorMessage,
									 Throwable cause)
	{
		super(message, "", appErrorMessage, cause);
	}
}
