/*
 * Signals a command-line argument that is either not a known switch or a switch given a second
 * time in one run.
 */
package com.brirelio.adc.runutils;

public class IllegalCommandLineSwitchException extends InvalidCommandLineException
{
	public String _switchName;

	public IllegalCommandLineSwitchException(String switchName)
	{
		super();
		_switchName = switchName;
	}

	public IllegalCommandLineSwitchException(String switchName, Throwable cause)
	{
		super(cause);
		_switchName = switchName;
	}
}
