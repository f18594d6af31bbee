package com.brirelio.apicore.processcontrol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts and watches one operating system process at a time. The command line is one string;
 * it is split into arguments at white space, and a part in double quotes stays one argument
 * (without the quotes), so "" gives an empty argument. The process's output is copied to this
 * process's standard output and error, so it never blocks on a full pipe.
 */
public class ProcessController {
	/**
	 * @param monitor true to call shutdownHook when a process started with start ends
	 */
	public ProcessController (boolean monitor)
	{
		_monitor = monitor;
	}

	/**
	 * Called from a watching thread when a process started with start ends, if this controller
	 * monitors its processes. Does nothing here.
	 */
	protected void shutdownHook ()
	{
	}

	public synchronized boolean isRunning ()
	{
		return (_process != null && _process.isAlive ());
	}

	public void checkRunning ()
		throws ProcessNotRunningException
	{
		if (!isRunning ()) {
			throw new ProcessNotRunningException (_commandLine);
		}
	}

	/**
	 * Starts the process and returns at once.
	 */
	public void start (String commandLine)
		throws ProcessAlreadyRunningException, CannotStartProcessException
	{
		final Process process = launch (commandLine);
		if (_monitor) {
			new Thread () {
				public void run ()
				{
					waitFor (process);
					shutdownHook ();
				}
			}.start ();
		}
	}

	/**
	 * Starts the process and returns when it has ended.
	 */
	public void runToCompletion (String commandLine)
		throws ProcessAlreadyRunningException, CannotStartProcessException
	{
		waitFor (launch (commandLine));
	}

	/**
	 * Waits until the last process started has ended; returns at once if there is none.
	 */
	public void waitUntil ()
	{
		Process process;
		synchronized (this) {
			process = _process;
		}
		if (process != null) {
			waitFor (process);
		}
	}

	private synchronized Process launch (String commandLine)
		throws ProcessAlreadyRunningException, CannotStartProcessException
	{
		if (isRunning ()) {
			throw new ProcessAlreadyRunningException (_commandLine);
		}
		try {
			_process = Runtime.getRuntime ().exec (splitCommandLine (commandLine));
		}
		catch (IOException e) {
			throw new CannotStartProcessException (commandLine, e);
		}
		_commandLine = commandLine;
		drain (_process.getInputStream (), System.out);
		drain (_process.getErrorStream (), System.err);
		return _process;
	}

	private static String[] splitCommandLine (String commandLine)
	{
		List arguments = new ArrayList ();
		StringBuffer argument = new StringBuffer ();
		boolean inArgument = false;
		boolean inQuotes = false;
		for (int i = 0; i < commandLine.length (); i++) {
			char c = commandLine.charAt (i);
			if (c == '"') {
				inQuotes = !inQuotes;
				inArgument = true;
			}
			else if (Character.isWhitespace (c) && !inQuotes) {
				if (inArgument) {
					arguments.add (argument.toString ());
					argument.setLength (0);
					inArgument = false;
				}
			}
			else {
				argument.append (c);
				inArgument = true;
			}
		}
		if (inArgument) {
			arguments.add (argument.toString ());
		}
		return (String[])arguments.toArray (new String[arguments.size ()]);
	}

	private static void waitFor (Process process)
	{
		try {
			process.waitFor ();
		}
		catch (InterruptedException e) {
			// the wait is given up
			Thread.currentThread ().interrupt ();
		}
	}

	private static void drain (final InputStream in, final OutputStream out)
	{
		Thread drainer = new Thread () {
			public void run ()
			{
				byte[] buffer = new byte[4096];
				try {
					for (int n; (n = in.read (buffer)) != -1;) {
						out.write (buffer, 0, n);
						out.flush ();
					}
				}
				catch (IOException e) {
					// the process has gone
				}
			}
		};
		drainer.setDaemon (true);
		drainer.start ();
	}

	private boolean _monitor;
	private Process _process;
	private String _commandLine;
}
