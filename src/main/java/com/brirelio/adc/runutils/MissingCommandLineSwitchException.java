/*
 * Signals that a mandatory switch (-a, -t or -f) never appeared; the missing switch is kept in
 * _switchName.
 */
package com.brirelio.adc.runutils;

public class MissingCommandLineSwitchException extends InvalidCommandLineException
{
	public String _switchName;

	public MissingCommandLineSwitchException(String switchName)
	{
		super();
		_switchName = switchName;
	}

	public MissingCommandLineSwitchException(String switchName, Throwable cause)
	{
		super(cause);
		_switchName = switchName;
	}
}
