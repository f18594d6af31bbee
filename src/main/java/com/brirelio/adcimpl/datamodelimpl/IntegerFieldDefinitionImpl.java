/*
 * A field definition whose type is fixed to LtScriptTypes.INTEGER, whose key-field status comes
 * from the constructor, and whose getXMLTypeName reports the constant below.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.IntegerFieldDefinition;
import com.brirelio.adcimpl.ApplicationImpl;

/**
 * Implementation of IntegerFieldDefinition
 */
public class IntegerFieldDefinitionImpl extends FieldDefinitionImpl implements IntegerFieldDefinition
{
	private final static String XML_TYPE_NAME = "IntegerFieldDefinition";

	public IntegerFieldDefinitionImpl (ApplicationImpl s, ADCObject p, boolean keyField)
	{
		super(s, p, LtScriptTypes.INTEGER, keyField);
	}

	public String getXMLTypeName()
	{
		return XML_TYPE_NAME;
	}
}
