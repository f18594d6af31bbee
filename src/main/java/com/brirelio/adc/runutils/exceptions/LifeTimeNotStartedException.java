package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a function is used before the engine has been
* started.
*/

public class LifeTimeNotStartedException extends UtilityException
{
	/**
	 * Error number 19. It takes no arguments and always gives the same message.
	 */
	public LifeTimeNotStartedException()
	{
		super(19, "LifeTimeNotStartedException",
		"Behavior Analysis Engine must be started before using this function.");
	}
}
