/*
 * Float-typed field definition: it passes LtScriptTypes.FLOAT and the master flag to
 * FieldDefinitionImpl. It supplies "FloatFieldDefinition" as the name that
 * FieldDefinitionManagerImpl writes into xsi:type and later parses back.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.FloatFieldDefinition;
import com.brirelio.adcimpl.ApplicationImpl;

/**
 * Implements com.brirelio.adc.datamodel.FloatFieldDefinition
 */
public class FloatFieldDefinitionImpl extends FieldDefinitionImpl implements FloatFieldDefinition {

    private final static String XML_TYPE_NAME = "FloatFieldDefinition";
    
    public FloatFieldDefinitionImpl(ApplicationImpl application, ADCObject parent, boolean isMaster) {
        super(application, parent, LtScriptTypes.FLOAT, isMaster);
    }

    /**
     * @see com.brirelio.adcimpl.datamodelimpl.FieldDefinitionImpl#getXMLTypeName()
     */
    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }
}
