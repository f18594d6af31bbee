/*
 * Float variable definition with an optional Double default. Every default, whether set in code or
 * read from the "default" XML attribute, passes through setDefault and so through the variables
 * validator. A null default skips that check. validate adds the default check to the base variable
 * checks.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.FloatVarDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements com.brirelio.adc.datamodel.FloatVarDefinition
 */
public class FloatVarDefinitionImpl extends VariableDefinitionImpl implements FloatVarDefinition {

    private final static String XML_TYPE_NAME = "FloatVarDefinition"; //$NON-NLS-1$
    
    /**
     * Null means no default; validateDefaultValue accepts it without asking the validator.
     */
    private Double _defaultValue;
    
    public FloatVarDefinitionImpl(ApplicationImpl application, ADCObject parent, boolean isGlobal) {
        super(application, parent, isGlobal, LtScriptTypes.FLOAT);
    }

    /**
     * @see com.brirelio.adc.datamodel.DefaultValueProvider#getDefault()
     */
    public Double getDefault() {
        return _defaultValue;
    }

    /**
     * @see com.brirelio.adc.datamodel.DefaultValueProvider#setDefault(Double)
     */
    public void setDefault(Double value) throws InvalidApplicationException {
        // Validation runs before assignment, so if it throws, the previous default stays; a false
        // result does not stop the assignment.
        validateDefaultValue(value);
        _defaultValue = value;
    }

    public boolean validateDefaultValue(Double value) throws InvalidApplicationException {
        
        if (value == null)
            return true;
        
        return getValidator().getVariablesValidator().validateVariableDefaultValue(getName(), value);
    }
    
    /**
     * @see com.brirelio.adcimpl.datamodelimpl.VariableDefinitionImpl#validate()
     */
    public boolean validate() throws InvalidApplicationException {
        // The single & runs both checks even when the base validation already failed.
        return super.validate() & validateDefaultValue(_defaultValue);
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#toXML(Document, Element)
     */
    public void toXML(Document doc, Element elem) {
        super.toXML(doc, elem);
 
        // The default is written after the base attributes and may be null when none is set.
        ADCXMLHelper.setAttributeValue(elem, "default", getDefault());
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#fromXML(Element)
     */
    public void fromXML(Element elem) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(elem);
        
        // The value read goes through setDefault, so a loaded default is checked exactly like one
        // set in code.
        setDefault(
                ADCXMLHelper.getFloatAttributeValue(
                        elem,
                        "default",
                        true,
                        null));

    }

    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }

}
