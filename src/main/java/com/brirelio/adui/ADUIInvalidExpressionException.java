package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when a user enters invalid application expressions.
 *
 **/

public class ADUIInvalidExpressionException extends ADCException{

	private String mesg;
	
	public ADUIInvalidExpressionException(){} 
	
	public ADUIInvalidExpressionException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
