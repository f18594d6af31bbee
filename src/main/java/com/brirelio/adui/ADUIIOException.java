package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *	Exception thrown when an IO error occurs when the program tries to load or	save the application.
 *
 *   @see com.brirelio.adui.ADUI#openApplication(java.io.File)
 *   @see com.brirelio.adui.ADUI#saveApplication(java.io.File)
 */

public class ADUIIOException extends ADCException{

	private String mesg;
	
	public ADUIIOException(){} 
	
	public ADUIIOException(String mesg){
		this.mesg=mesg;
	}
	
	public String getMessage(){
		return mesg;
	}

}
