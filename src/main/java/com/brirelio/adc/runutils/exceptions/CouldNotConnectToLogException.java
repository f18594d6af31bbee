package com.brirelio.adc.runutils.exceptions;

import java.io.File;

/**
* This exception is thrown when a connection to a file log cannot be made.
*
*/

public class CouldNotConnectToLogException extends UtilityException
{

	/**
	 * Error number 3. logFile must not be null, since its absolute path is read.
	 */
	public CouldNotConnectToLogException (File logFile)
	{
		super(3, "CouldNotConnectToLogException",
			"Could not connect to the log " + logFile.getAbsolutePath());
	}
}
