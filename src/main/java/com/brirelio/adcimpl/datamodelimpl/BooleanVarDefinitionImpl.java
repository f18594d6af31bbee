/*
 * Defines a boolean variable on top of VariableDefinitionImpl and adds a default value, which may
 * be null. The default is set through setDefault both by callers and by fromXML. It is written to
 * and read from a default attribute after the superclass has handled its own part of the element.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.BooleanVarDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BooleanVarDefinitionImpl extends VariableDefinitionImpl implements BooleanVarDefinition {
    private Boolean _defaultValue;
    private static final String XML_TYPE_NAME = "BooleanVarDefinition";

    public BooleanVarDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        boolean isCustomerVar) {
        super(app, parent, isCustomerVar, LtScriptTypes.BOOLEAN);
    }

    public Boolean getDefault() {
        return _defaultValue;
    }

    public void setDefault(Boolean defaultValue) throws InvalidApplicationException {
        validateDefaultValue(defaultValue);
        _defaultValue = defaultValue;
    }

    /**
     * Accepts every value, null included, so this check never rejects a default.
     */
    public boolean validateDefaultValue(Boolean defaultValue) throws InvalidApplicationException {
        return true;
    }

    public boolean validate() throws InvalidApplicationException {
        // Non-short-circuit & runs the superclass checks and the default check together, although
        // the default check here is always true.
        return super.validate() & validateDefaultValue(_defaultValue);
    }

    public void toXML(Document xmlDoc, Element xml) {
        super.toXML(xmlDoc, xml);
        ADCXMLHelper.setAttributeValue(xml, "default", getDefault());
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(xml);
        setDefault(ADCXMLHelper.getBooleanAttributeValue(xml, "default",
                true, null));
    }

    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }
}
