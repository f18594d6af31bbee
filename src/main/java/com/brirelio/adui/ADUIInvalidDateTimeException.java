package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when a user enters a date or time that isn't accepted.
 */

public class ADUIInvalidDateTimeException extends ADCException{

	private String mesg;
	
	public ADUIInvalidDateTimeException(){} 
	
	public ADUIInvalidDateTimeException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
