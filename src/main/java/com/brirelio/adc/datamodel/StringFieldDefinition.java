/*
 * Extends a field definition with a maximum length; setting it may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface StringFieldDefinition extends FieldDefinition {

	public void setMaxLength(int length) throws InvalidApplicationException;
	public int getMaxLength();

}
