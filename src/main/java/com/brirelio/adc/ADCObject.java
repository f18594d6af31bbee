package com.brirelio.adc;

/**
 * Basic ADCObject.
 * Serves as the common denominator interfaces in the ADC.
 * 
 */
public interface ADCObject
{

	/**
	 * Validates this object.
	 * 
	 */	
	public boolean validate() throws InvalidApplicationException;

	/**
	 * Returns the parent object containing this one. The top-level object (which is the Application)
	 * typically returns null.
	 * 
	 */	
	public ADCObject getParent();


	/**
	 * Returns true if this ADCObject is referenced by some other object.
	 * 
	 */	
	public boolean isReferenced();


	/**
	 * Returns an array of all ADCObjects referencing this object.
	 * 
	 */	
	public ADCObject[] getReferences();


	/**
	 * Returns true if this ADCObject is referenced by some other object.
	 * The boolean argument indicates weather to allow an object to be referred
	 * by its parent or not.
	 * 
	 */	
	public boolean isReferenced(boolean allow_internal_parent_reference);


	/**
	 * Returns an array of all ADCObjects referencing this object.
	 * The boolean argument indicates weather to allow an object to be referred
	 * by its parent or not.
	 * 
	 */	
	public ADCObject[] getReferences(boolean allow_internal_parent_reference);

}
