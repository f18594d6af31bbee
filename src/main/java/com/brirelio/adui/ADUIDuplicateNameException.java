package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	An exception thrown when duplicated names are found in the data model.
 *
 */
public class ADUIDuplicateNameException extends ADCException{

	/**
	 * getMessage returns this field instead of the superclass message. It stays null with the
	 * no-argument constructor.
	 */
	private String mesg;
	
	public ADUIDuplicateNameException(){} 
	
	public ADUIDuplicateNameException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
