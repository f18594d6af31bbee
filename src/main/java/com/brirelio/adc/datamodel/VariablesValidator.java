package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

/**
 * Validates adds and amendments to the variables list of an application
 */

public interface VariablesValidator extends Validator{
	public boolean testAddVariableName(String name, boolean setFocus) 
		throws InvalidApplicationException;
		
	/**
	 * Checks renaming oldName to newName before the change is applied.
	 */
	public boolean testRenameVariable(String oldName, String newName, 
		boolean setFocus
	) throws InvalidApplicationException;
}
