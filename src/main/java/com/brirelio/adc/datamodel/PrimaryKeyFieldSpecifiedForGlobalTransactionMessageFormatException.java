package com.brirelio.adc.datamodel;

/**
 * A Primary Key Field has been specified for a Global Transaction Message Format
 * (TxOperation is globalUpdate).
 */

public class PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException
	extends InvalidTransactionMessageFormatException 
{
	/**
	 * Creates a new PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException 
	 * 
	 * @param applicationName the name of the application.
	 * @param transactionMessageFormatName the name of the message format.
	 */
	 
	public PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException(
		String applicationName,
		String transactionMessageFormatName
	) {
		// Callers give no reason, so the slot where TxOperationNotSetException passes its reason
		// is always empty here; the format name alone identifies the failure.
		super(applicationName, "", transactionMessageFormatName);
	}
	
	/**
	 * Creates a new PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException
	 * 
	 * @param applicationName the name of the application.
	 * @param transactionMessageFormatName the name of the message format.
	 * @param cause the exception that caused this exception.
	 */
	 
	public PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException(
		String applicationName,
		String transactionMessageFormatName,
		Throwable cause
	) {
		// Same argument layout as above, with the cause kept for chaining.
		super(applicationName, "", transactionMessageFormatName, cause);
	}
}
