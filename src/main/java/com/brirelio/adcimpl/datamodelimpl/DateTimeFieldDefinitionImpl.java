/*
 * Defines a date/time field. It adds nothing to FieldDefinitionImpl beyond fixing the type to
 * LtScriptTypes.DATETIME and returning DateTimeFieldDefinition as its XML type name.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.DateTimeFieldDefinition;
import com.brirelio.adcimpl.ApplicationImpl;

public class DateTimeFieldDefinitionImpl extends FieldDefinitionImpl implements DateTimeFieldDefinition {
    private static final String XML_TYPE_NAME = "DateTimeFieldDefinition";

    public DateTimeFieldDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        boolean isMaster) {
        super(app, parent, LtScriptTypes.DATETIME, isMaster);
    }

    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }
}
