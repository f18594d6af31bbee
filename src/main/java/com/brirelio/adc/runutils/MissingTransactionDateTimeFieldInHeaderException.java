/*
 * Missing-required-field error for the transaction date-time field; it keeps the same three names
 * and the optional cause, so any handler for the parent type also catches it.
 */
package com.brirelio.adc.runutils;

public class MissingTransactionDateTimeFieldInHeaderException extends MissingRequiredFieldInHeaderException
{
	public MissingTransactionDateTimeFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName)
	{
		super(fileName, transactionMessageFormatName, fieldName);
		return;
	}

	public MissingTransactionDateTimeFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName, Throwable cause)
	{
		super(fileName, transactionMessageFormatName, fieldName, cause);
		return;
	}
}
