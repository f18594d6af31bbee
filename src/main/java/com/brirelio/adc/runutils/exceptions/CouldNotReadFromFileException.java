package com.brirelio.adc.runutils.exceptions;

import java.io.File;

/**
* This exception is thrown when a file cannot be read.
*
*/

public class CouldNotReadFromFileException extends UtilityException
{

	/**
	 * Error number 9. file must not be null, since its absolute path is read.
	 */
	public CouldNotReadFromFileException (File file, String reason)
	{
		super(9, "CouldNotReadFromFileException",
			"Could not read from the file " + file.getAbsolutePath() + ".\n" +
			"Reason is:\n" + reason);
	}
}
