package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

/**
 * Validates adds to the message formats list of an application
 */

public interface TransactionMessageFormatsValidator extends Validator{
	/**
	 * Checks a proposed format name before it is added to the list.
	 */
	public boolean testAddTransactionMessageFormatName(String name) 
		throws InvalidApplicationException;
}
