package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.DateTimeVarDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Date/time variable whose default is checked by the variables validator against the variable's
 * name.
 */
public class DateTimeVarDefinitionImpl extends VariableDefinitionImpl implements DateTimeVarDefinition {
    /**
     * Variable fields
     */
    private Date _defaultValue;
    private static final String XML_TYPE_NAME = "DateTimeVarDefinition";

    /**
     * Constructs a dateTimeVarDefinition object
     *
     * @param app           reference to the application object
     * @param parent        this object's parent object
     * @param isCustomerVar flag to indicate if this dateTimeVarDefinition is a customer variable or not
     */
    public DateTimeVarDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        boolean isCustomerVar) {
        super(app, parent, isCustomerVar, LtScriptTypes.DATETIME);
    }

    /**
     * Gets the default value for this dateTimeVarDefinition
     *
     * @return the default value for this dateTimeVarDefinition
     */
    public Date getDefault() {
        return _defaultValue;
    }

    /**
     * Sets the default value for this date/time variable
     *
     * @param defaultValue the default value for this dateTimeVarDefinition
     */
    public void setDefault(Date defaultValue) throws InvalidApplicationException {
        // The result is ignored. Only an exception from the validator stops the assignment, so a
        // default that is reported invalid is still stored.
        validateDefaultValue(defaultValue);
        _defaultValue = defaultValue;
    }

    public boolean validateDefaultValue(Date defaultValue) throws InvalidApplicationException {
        // A null default is always accepted and never reaches the validator.
        if (defaultValue == null){
            return true;
        } else {
            // The check is keyed on getName(), so the name must be set before a default is
            // validated.
            return getValidator().getVariablesValidator().validateVariableDefaultValue(
                getName(), defaultValue);
        }
    }

    public boolean validate() throws InvalidApplicationException {
        // The non-short-circuit & runs the default check even when the inherited validation fails.
        boolean ret =
            super.validate() & validateDefaultValue(_defaultValue);

        return ret;
    }

    public void toXML(Document xmlDoc, Element xml) {
        super.toXML(xmlDoc, xml);
        ADCXMLHelper.setAttributeValue(xml, "default",
                getDefault());
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        // Must run first: it sets the name that validateDefaultValue passes to the validator.
        super.fromXML(xml);
        setDefault(ADCXMLHelper.getDateTimeAttributeValue(xml,
                "default",
                true,
                null));
    }

    public String getXMLTypeName() {
        return XML_TYPE_NAME;
    }
}
