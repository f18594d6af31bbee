package com.brirelio.apicore.processcontrol;

import com.brirelio.apicore.BrirelioException;

/**
 * The operating system could not start the process.
 */
public class CannotStartProcessException extends BrirelioException {
	public CannotStartProcessException (String commandLine, Throwable cause)
	{
		super (cause);
		_commandLine = commandLine;
	}

	public String _commandLine;
}
