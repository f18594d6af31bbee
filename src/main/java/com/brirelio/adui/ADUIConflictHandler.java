package com.brirelio.adui;

import com.brirelio.adc.ADCConflictHandler;
import com.brirelio.adc.ADCException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

/**
 *  A conflict handler that provides a semantics
 *  specific to the <code>ADUI</code> interface for
 *  handling ADC exceptions. In particular, the <code>handleConflict</code>
 *  methods are over-ridden to collect the conflicts in the conflict list
 *  instead of throwing them. The <code>addException</code> method adds an
 *  <code>ADUIException</code> to the same list.
 *
 *  @see com.brirelio.adui.ADUIException
 *  @see com.brirelio.adc.ADCConflictHandler
 */
public class ADUIConflictHandler extends ADCConflictHandler{
    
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
	// The exception is recorded through addException rather than thrown, so the declared throws
	// clause is not exercised by this method.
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
	// Recorded in the same way as the XML case, so one run can gather several conflicts.
	addException( exception);
    }
    
    
    /**
	 *  Handles an exception of type <code>ADCException</code>.
	 *
	 *  @param		exception	the <code>ADCException</code> to be handled
	 *  @exception	ADCException
	 *
	 *  @see com.brirelio.adc.ADCException
	 *
	 */
    public void handleConflict(ADCException exception) throws ADCException{
		// This overload catches every other ADCException. Java picks overloads by static type, so
		// an InvalidXMLException held as an ADCException reaches this method rather than the more
		// specific one.
		_conflictList.addElement(exception);
    }
	
	/**
	 *  Add an exception to the exception list to be returned to the application.
	 *
	 *  @param exception the <code>ADUIException</code> to be added to the list
	 *
	 *  @see com.brirelio.adui.ADUIException
	 *
	 */
		
	public void addException(ADUIException exception ){
		// ADUIExceptions go into the same list as the ADC conflicts, so one list reports both
		// kinds.
		_conflictList.addElement(exception);
	} 
}
