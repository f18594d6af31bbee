/*
 * String variable definition holding a default value and a maximum length; either setter may
 * reject input with InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface StringVarDefinition extends VariableDefinition {

	public String getDefault();
	public void setDefault(String newDefault) throws InvalidApplicationException;
	public void setMaxLength(int length) throws InvalidApplicationException;
	public int getMaxLength();

}
