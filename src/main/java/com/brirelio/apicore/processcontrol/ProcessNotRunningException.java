package com.brirelio.apicore.processcontrol;

import com.brirelio.apicore.BrirelioException;

/**
 * The process is not (or no longer) running.
 */
public class ProcessNotRunningException extends BrirelioException {
	/**
	 * @param commandLine the command line of the last process started, null if none was
	 */
	public ProcessNotRunningException (String commandLine)
	{
		super ();
		_commandLine = commandLine;
	}

	public String _commandLine;
}
