/*
 * Header error that carries only the file name and adds no fields of its own.
 */
package com.brirelio.adc.runutils;

public class MissingHeaderException extends InvalidHeaderException
{
	public MissingHeaderException(String fileName)
	{
		super(fileName);
		return;
	}

	public MissingHeaderException(String fileName, Throwable cause)
	{
		super(fileName, cause);
		return;
	}
}
