/*
 * Utility error 25 with a free-text reason; XmlReader throws it for non-integer attributes.
 */
package com.brirelio.adc.runutils.exceptions;

public class RunModeException extends UtilityException
{

	public RunModeException (String reason)
	{
		super(25, "RunModeException", reason);
	}
}
