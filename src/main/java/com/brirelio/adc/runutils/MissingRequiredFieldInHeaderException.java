/*
 * Concrete header field error that passes the file, format and field names straight to its parent;
 * the primary-key and transaction date-time variants extend it.
 */
package com.brirelio.adc.runutils;

public class MissingRequiredFieldInHeaderException extends InvalidFieldInHeaderException
{
	public MissingRequiredFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName)
	{
		super(fileName, transactionMessageFormatName, fieldName);
		return;
	}

	public MissingRequiredFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName, Throwable cause)
	{
		super(fileName, transactionMessageFormatName, fieldName, cause);
		return;
	}
}
