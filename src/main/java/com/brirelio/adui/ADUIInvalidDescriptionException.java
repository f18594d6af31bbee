package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when a user enters invalid description data.
 *
 **/

public class ADUIInvalidDescriptionException extends ADCException{

	private String mesg;
	
	public ADUIInvalidDescriptionException(){} 
	
	public ADUIInvalidDescriptionException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
