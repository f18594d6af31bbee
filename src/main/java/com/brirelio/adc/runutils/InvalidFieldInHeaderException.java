/*
 * Abstract header error tied to one named field: besides the file name it records the transaction
 * message format the header was checked against and the name of the field that caused the failure.
 */
package com.brirelio.adc.runutils;

public abstract class InvalidFieldInHeaderException extends InvalidHeaderException
{
	public String _transactionMessageFormatName;	
	/**
	 * Header field at fault, kept as given.
	 */
	public String _fieldName;

	public InvalidFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName)
	{
		super(fileName);
		_transactionMessageFormatName = transactionMessageFormatName;
		_fieldName = fieldName;
		return;
	}

	public InvalidFieldInHeaderException(String fileName, String transactionMessageFormatName, String fieldName, Throwable cause)
	{
		super(fileName, cause);
		_transactionMessageFormatName = transactionMessageFormatName;
		_fieldName = fieldName;
		return;
	}

	public String getTransactionMessageFormatName()
	{
		return(_transactionMessageFormatName);
	}

	public String getFieldName()
	{
		return(_fieldName);
	}
}
