package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when a user enters an entity name that is not accepted.
 *
 */

public class ADUIInvalidNameException extends ADCException{

	private String mesg;
	
	public ADUIInvalidNameException(){} 
	
	public ADUIInvalidNameException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
