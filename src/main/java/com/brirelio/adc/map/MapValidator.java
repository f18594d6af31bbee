/*
 * Declares boolean checks a Validator runs on proposed state and transition names. Each check may
 * also throw InvalidApplicationException.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

public interface MapValidator extends Validator
{
	public boolean testAddStateName (String name)
		throws InvalidApplicationException;

	public boolean testAddTransitionName (String fromStateName)
		throws InvalidApplicationException;

	public boolean testStateName (String name)
		throws InvalidApplicationException;

}
