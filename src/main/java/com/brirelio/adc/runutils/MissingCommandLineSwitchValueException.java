/*
 * Signals a switch given as the last argument with nothing after it, for example a command line
 * that ends in "-f".
 */
package com.brirelio.adc.runutils;

public class MissingCommandLineSwitchValueException extends InvalidCommandLineException
{
	public String _switchName;

	public MissingCommandLineSwitchValueException(String switchName)
	{
		super();
		_switchName = switchName;
	}

	public MissingCommandLineSwitchValueException(String switchName, Throwable cause)
	{
		super(cause);
		_switchName = switchName;
	}
}
