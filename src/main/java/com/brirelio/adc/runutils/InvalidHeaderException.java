/*
 * Abstract base for errors in the data file's header, as opposed to errors on a data line.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidHeaderException extends InvalidCSVFileException
{
	public InvalidHeaderException(String fileName)
	{
		super(fileName);
		return;
	}

	public InvalidHeaderException(String fileName, Throwable cause)
	{
		super(fileName, cause);
		return;
	}
}
