package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when there is no data in a required field.
 *
 */

public class ADUIRequiredDataException extends ADCException{

	private String mesg;
	
	public ADUIRequiredDataException(){} 
	
	public ADUIRequiredDataException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
