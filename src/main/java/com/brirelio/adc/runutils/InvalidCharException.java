/*
 * Reports a field rejected because of a single character, keeping that character next to the file
 * name and the line and field numbers inherited from InvalidFieldException.
 */
package com.brirelio.adc.runutils;

public class InvalidCharException extends InvalidFieldException
{
	public char _c;

	public InvalidCharException(String fileName, int lineNo, int fieldNo, char c)
	{
		super(fileName, lineNo, fieldNo);
		_c = c;
		return;
	}

	public InvalidCharException(String fileName, int lineNo, int fieldNo, char c, Throwable cause)
	{
		super(fileName, lineNo, fieldNo, cause);
		_c = c;
		return;
	}

	public char getChar()
	{
		return(_c);
	}
}
