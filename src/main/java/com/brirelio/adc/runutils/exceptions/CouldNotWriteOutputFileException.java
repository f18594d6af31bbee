package com.brirelio.adc.runutils.exceptions;

import java.io.File;

/**
* This exception is thrown when an output file could not be written.
*
*/

public class CouldNotWriteOutputFileException extends UtilityException
{

	/**
	 * Error number 11. The reason comes first, then the quoted absolute path of file.
	 */
	public CouldNotWriteOutputFileException (File file, String reason)
	{
		super(11, "CouldNotWriteOutputFileException",
			reason + " \"" +
			file.getAbsolutePath() + "\"");
	}
}
