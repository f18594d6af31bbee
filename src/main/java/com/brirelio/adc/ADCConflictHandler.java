package com.brirelio.adc;

import java.util.Vector;

/**
 * Class highlighting existances of potential comflict points within the XML hierarchy.
 * This class, in combination with ADC Exceptions, provide a mechanism for communicating possible
 * errors to the application, and and help it resolve conflicts found early in the loading process.
 * If you are forced to use an ADCConflictHandler, then you HAVE to handle errors by implementing
 * handleConflict().
 * 
 * 
 * @see com.brirelio.adc.ApplicationBuilder
 * 
 */
public abstract class ADCConflictHandler
{

	/**
	 * @undocumented
	 * 
     * Vector holding conflicting values or elements for later lookup.
	 * 
     */
	protected Vector _conflictList = new Vector();
	
	/**
	 * Method to handle InvalidApplicationException conflicts in a user defined way. May keep
     * a list of conflicts for later use, or throw this exception to abort the loading if the
     * conflict cannot be resolved.
	 *
	 */
    public abstract void handleConflict(InvalidApplicationException e) throws InvalidApplicationException;


	/**
	 * Method to handle InvalidXMLException conflicts in a user defined way. May keep
     * a list of conflicts for later use, or throw this exception to abort the loading if the
     * conflict cannot be resolved.
	 *
	 */
    public abstract void handleConflict(InvalidXMLException e) throws InvalidXMLException;


	/**
	 * @undocumented
	 *
     * Adds an exception to the internal list of conflicts.
	 *
	 */
    public void addException(InvalidApplicationException e) { 
		// All three overloads append to the same list in arrival order; duplicates are kept. The
		// compile-time type of the argument picks the overload.
		_conflictList.addElement(e); 
	}


    /**
     * @undocumented
	 *
     * Adds an exception to the internal list of conflicts.
	 *
	 */
	public void addException(InvalidXMLException e) { 
		_conflictList.addElement(e); 
	}


    /**
     * @undocumented
	 *
     * Adds an exception to the internal list of conflicts.
	 *
	 */
	public void addException(ADCException e) { 
		_conflictList.addElement(e); 
	}


    /**
     * @undocumented
	 *
     * @return internal list of conflicts collected by this handler.
	 *
	 */
	public Vector getList() { 
		// This returns the live list, not a copy, so changes made by the caller show up in the
		// handler.
		return _conflictList; 
	}


    /**
     * @undocumented
	 *
     * @return a copy of the internal list, while the interal list is cleared out.
	 *
	 */
    public Vector resetList() {
		// The copy has to be taken before the clear, or the caller would get an empty list. After
		// this call the handler starts collecting from zero.
		Vector vector = new Vector(_conflictList);
		_conflictList.removeAllElements();
		return vector;
	}
	
}
