/*
 * Abstract base of the data-file errors, keeping the name of the file in which a header, line or
 * field problem was found.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidCSVFileException extends ADCUtilityException 
{
	public String _fileName;

	public InvalidCSVFileException(String fileName) 
	{
		super();
		_fileName = fileName;
		return;
	}

	public InvalidCSVFileException(String fileName, Throwable cause)
	{
		super(cause);
		_fileName = fileName;
		return;
	}

	public String getFileName()
	{
		return(_fileName);
	}
}
