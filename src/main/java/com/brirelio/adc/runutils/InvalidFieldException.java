/*
 * Abstract error that narrows a line error down to one field, adding a field number to the file
 * name and line number held by InvalidLineException.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidFieldException extends InvalidLineException
{
	public int _fieldNo;

	public InvalidFieldException(String fileName, int lineNo, int fieldNo)
	{
		super(fileName, lineNo);
		_fieldNo = fieldNo;
		return;
	}

	public InvalidFieldException(String fileName, int lineNo, int fieldNo, Throwable cause)
	{
		super(fileName, lineNo, cause);
		_fieldNo = fieldNo;
		return;
	}

	public int getFieldNo()
	{
		return(_fieldNo);
	}
}
