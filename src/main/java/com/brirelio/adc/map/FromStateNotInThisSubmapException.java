/*
 * Exception under InvalidFromStateException. Both constructors forward the message, an empty
 * string, appErrorMessage and fromStateName to the parent, whose getFromStateName returns the last
 * of these.
 */
package com.brirelio.adc.map;

public class FromStateNotInThisSubmapException extends InvalidFromStateException
{
	// ~ Constructors ===========================================================

	public FromStateNotInThisSubmapException
		(String message, String appErrorMessage,
	String fromStateName)
	{

		super (message, "", appErrorMessage, fromStateName);

	}

	public FromStateNotInThisSubmapException
	(String message, String appErrorMessage, String fromStateName,
	 Throwable cause)
	{
		super (message, "", appErrorMessage, fromStateName, cause);
	}

	
}
