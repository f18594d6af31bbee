/*
 * Narrower kind of missing-required-field header error for the primary key, so callers can catch
 * that case on its own while reusing the file, format and field names.
 */
package com.brirelio.adc.runutils;

public class MissingPrimaryKeyFieldInHeaderException extends MissingRequiredFieldInHeaderException
{
	public MissingPrimaryKeyFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName)
	{
		super(fileName, transactionMessageFormatName, fieldName);
		return;
	}

	public MissingPrimaryKeyFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName, Throwable cause)
	{
		super(fileName, transactionMessageFormatName, fieldName, cause);
		return;
	}
}
