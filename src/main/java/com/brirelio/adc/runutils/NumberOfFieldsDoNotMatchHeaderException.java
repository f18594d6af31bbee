/*
 * Field error for a line whose number of fields differs from the header; besides the file name,
 * line number and field number, it stores how many fields the header defines.
 */
package com.brirelio.adc.runutils;

public class NumberOfFieldsDoNotMatchHeaderException extends InvalidFieldException
{
	public int _numHeaderFields;

	public NumberOfFieldsDoNotMatchHeaderException(String fileName, int lineNo, int fieldNo, int numHeaderFields)
	{
		super(fileName, lineNo, fieldNo);
		_numHeaderFields = numHeaderFields;
		return;
	}

	public NumberOfFieldsDoNotMatchHeaderException(String fileName, int lineNo, int fieldNo, int numHeaderFields, Throwable cause)
	{
		super(fileName, lineNo, fieldNo, cause);
		_numHeaderFields = numHeaderFields;
		return;
	}

	public int getNumHeaderFields()
	{
		return(_numHeaderFields);
	}
}
