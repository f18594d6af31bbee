/*
 * Abstract base for errors found at one line of the data file, recording that line number together
 * with the file name.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidLineException extends InvalidCSVFileException
{
	public int _lineNo;

	public InvalidLineException(String fileName, int lineNo)
	{
		super(fileName);
		_lineNo = lineNo;
		return;
	}

	public InvalidLineException(String fileName, int lineNo, Throwable cause)
	{
		super(fileName, cause);
		_lineNo = lineNo;
		return;
	}

	public int getLineNo()
	{
		return(_lineNo);
	}
}
