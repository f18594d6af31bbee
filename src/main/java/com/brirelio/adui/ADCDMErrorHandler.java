package com.brirelio.adui;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

/**
 *  A conflict handler that provides a semantics
 *  specific to the <code>ADUI</code> interface for
 *  handling ADC exceptions: they are collected instead of thrown.
 *
 */
public class ADCDMErrorHandler extends ADCConflictHandler{
    
	/**
	 *  Handles an exception of type <code>InvalidXMLException</code>.
	 *
	 *  @param		exception	the <code>InvalidXMLException</code> to be handled
	 *  @exception	InvalidXMLException
	 *
	 *  @see com.brirelio.adc.InvalidXMLException
	 *
	 */
    
    public void handleConflict (InvalidXMLException exception) throws InvalidXMLException {
	// The exception is recorded through addException instead of being thrown, so this method does
	// not itself throw the exception its signature declares.
	addException(exception);
       
    }
    
    /**
	 *  Handles an exception of type <code>InvalidApplicationException</code>.
	 *
	 *  @param		exception	the <code>InvalidApplicationException</code> to be handled
	 *  @exception	InvalidApplicationException
	 *
	 *  @see com.brirelio.adc.InvalidApplicationException
	 *
	 */
    
    public void handleConflict (InvalidApplicationException exception) throws InvalidApplicationException {
	// Recorded like the XML case, so processing continues and the caller inspects the collected
	// list afterwards.
	addException(exception);
    }
  
}
