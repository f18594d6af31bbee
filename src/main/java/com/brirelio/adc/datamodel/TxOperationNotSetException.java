package com.brirelio.adc.datamodel;

/**
 * Transaction Message Format does not have an Operation property.
 */

public class TxOperationNotSetException 
	extends InvalidTransactionMessageFormatException 
{
	/**
	 * Creates a new TxOperationNotSetException 
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the format was invalid, should be brief.
	 * @param transactionMessageFormatName the name of the message format.
	 */
	 
	public TxOperationNotSetException(
		String applicationName,
		String reason,
		String transactionMessageFormatName
	) {
		// Unlike PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException, the caller's
		// reason is forwarded as given, alongside the format name.
		super(applicationName, reason, transactionMessageFormatName);
	}
	
	/**
	 * Creates a new TxOperationNotSetException
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the format was invalid, should be brief.
	 * @param transactionMessageFormatName the name of the message format.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TxOperationNotSetException(
		String applicationName,
		String reason,
		String transactionMessageFormatName,
		Throwable cause
	) {
		// Same pass-through as above, with the cause kept for chaining.
		super(applicationName, reason, transactionMessageFormatName, cause);
	}
}
