package com.brirelio.adui;

import com.brirelio.adc.ADCException;

/**
 *  An exception thrown by the <code>ADUI</code> interface.
 *  This class extends the <code>ADCException</code> to override
 *  the <code>getMessage</code> method.
 *
 *  @see com.brirelio.adui.ADUI
 *
 */
public class ADUIException extends ADCException{
    
    /**
     * getMessage returns only this field. The superclass never sees the message text.
     */
    private String _message;
	
	public ADUIException(String message){
		super();
		_message=message;
	      
	}
    
    public ADUIException(String message, Throwable cause){
		// The cause goes to the superclass, but getMessage still returns _message rather than any
		// text derived from the cause.
		super(cause); 
		_message=message;
        
    }
	
	public String getMessage(){
		return _message;
	    
	}
}
