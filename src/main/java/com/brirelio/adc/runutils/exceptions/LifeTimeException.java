/*
 * Reports a caller-supplied message as utility error 18, keyed LifeTimeException.
 */
package com.brirelio.adc.runutils.exceptions;

public class LifeTimeException extends UtilityException
{
	public LifeTimeException (String errorMessage)
	{
		super(18, "LifeTimeException", errorMessage);
	}
}
