package com.brirelio.apicore.processcontrol;

import com.brirelio.apicore.BrirelioException;

/**
 * A process was to be started while the one started before is still running.
 */
public class ProcessAlreadyRunningException extends BrirelioException {
	/**
	 * @param commandLine the command line of the process still running
	 */
	public ProcessAlreadyRunningException (String commandLine)
	{
		super ();
		_commandLine = commandLine;
	}

	public String _commandLine;
}
