package com.brirelio.adc.runutils.exceptions;

import java.io.File;

/**
* This exception is thrown when there is an error writing to the log.
*
*/

public class CouldNotWriteToLogException extends UtilityException
{

	/**
	 * Error number 12. logFile must not be null, since its absolute path is read.
	 */
	public CouldNotWriteToLogException (File logFile)
	{
		super(12, "CouldNotWriteToLogException",
			"Could not write to the log" + logFile.getAbsolutePath());
	}
}
