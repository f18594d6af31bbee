/*
 * Named transaction message format that ties a primary key field name, a transaction date-time
 * field name and an operation to a master record definition and an optional detail record
 * definition. Only the detail record has create and remove calls here. Every setter, and creating
 * or removing the detail record, may throw InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.InvalidApplicationException;

public interface TransactionMessageFormat extends ADCNamedObject{
	
	public String getPrimaryKeyFieldName();
	public void setPrimaryKeyFieldName(String primaryKeyFieldName) 
		throws InvalidApplicationException;     
	
	public String getTxDateTimeFieldName();
	public void setTxDateTimeFieldName(String txDateTimeFieldName) 
		throws InvalidApplicationException;

	public TxOperationTypes getTxOperation();
	public void setTxOperation(TxOperationTypes txOperation) 
		throws InvalidApplicationException;
	
	public TransactionRecordDefinition getMasterRecordDefinition();

	public TransactionRecordDefinition getDetailRecordDefinition();
	public TransactionRecordDefinition createDetailRecordDefinition()
		throws InvalidApplicationException;
	public void removeDetailRecordDefinition()
		throws InvalidApplicationException;
	public boolean hasDetail();
}
