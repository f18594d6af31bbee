/*
 * Defines a boolean field. It adds nothing to FieldDefinitionImpl beyond fixing the type to
 * LtScriptTypes.BOOLEAN and returning BooleanFieldDefinition as its XML type name.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.BooleanFieldDefinition;
import com.brirelio.adcimpl.ApplicationImpl;

public class BooleanFieldDefinitionImpl extends FieldDefinitionImpl implements BooleanFieldDefinition {
    private static final String XML_TYPE_NAME = "BooleanFieldDefinition";

    public BooleanFieldDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        boolean isMaster) {
        super(app, parent, LtScriptTypes.BOOLEAN, isMaster);
    }

    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }
}
