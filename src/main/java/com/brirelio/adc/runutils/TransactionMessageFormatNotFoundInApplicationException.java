/*
 * Exception that carries the name of a transaction message format in a public field and can be
 * built with or without a cause.
 */
package com.brirelio.adc.runutils;

public class TransactionMessageFormatNotFoundInApplicationException extends RMIException {
	public String _transactionMessageFormatName;

    public TransactionMessageFormatNotFoundInApplicationException(String transactionMessageFormatName){
		_transactionMessageFormatName = transactionMessageFormatName;
    }

    public TransactionMessageFormatNotFoundInApplicationException(String transactionMessageFormatName, Throwable cause){
		super(cause);
		_transactionMessageFormatName = transactionMessageFormatName;
    }
}
