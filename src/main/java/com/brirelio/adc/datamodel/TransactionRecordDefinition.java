/*
 * Record definition used by a transaction message format, carrying a description plus managers for
 * its field definitions and load statements.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface TransactionRecordDefinition extends ADCObject {
	public String getDescription();
	public void setDescription(String description) throws InvalidApplicationException;

	public FieldDefinitionManager getFieldDefinitionManager();
	public LoadStatementManager getLoadStatementManager();
}
