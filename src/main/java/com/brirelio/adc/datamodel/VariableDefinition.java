/*
 * Named variable definition reporting its type as a plain string.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCNamedObject;

public interface VariableDefinition extends ADCNamedObject {
	public String getType();
}
