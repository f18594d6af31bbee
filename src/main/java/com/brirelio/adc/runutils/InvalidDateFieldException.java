/*
 * Reports a field that failed as a date, adding no state beyond the file name, line number and
 * field number.
 */
package com.brirelio.adc.runutils;

public class InvalidDateFieldException extends InvalidFieldException
{
	public InvalidDateFieldException(String fileName, int lineNo, int fieldNo)
	{
		super(fileName, lineNo, fieldNo);
		return;
	}

	public InvalidDateFieldException(String fileName, int lineNo, int fieldNo, Throwable cause)
	{
		super(fileName, lineNo, fieldNo, cause);
		return;
	}
}
