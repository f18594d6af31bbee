package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

/**
 * Manages the TransactionMessageFormats for this application.
 */

public interface TransactionMessageFormatManager extends ADCObject{
	/**
	 * Creation can be refused with InvalidApplicationException; findTransactionMessageFormatByName
	 * returns null for absent names.
	 */
	public TransactionMessageFormat createTransactionMessageFormat(String name) 
		throws InvalidApplicationException;
		
	// Returns the TransactionMessageFormat object associated
	// with name, if any, or null, if not found. 
	public TransactionMessageFormat findTransactionMessageFormatByName(String name);
	
	// Returns the names of all the TransactionMessageFormats.
	public String[] getTransactionMessageFormatNames();
		
	/**
	 * Removal can also be refused.
	 */
	public void removeTransactionMessageFormat(String name)
		throws InvalidApplicationException;
}
