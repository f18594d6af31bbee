/*
 * Manages the customer variable collection and keeps the name of the variable that acts as the
 * customer primary key. Setting that name first asks the variables validator whether it is valid.
 * Only when that check passes is the name registered with the validator as the customer primary
 * key. The name is written to and read from a primaryKeyVariableName attribute alongside the
 * collection's own XML.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CustomerVariablesManagerImpl extends VariableCollectionImpl implements CustomerVariablesManager {
    String _primaryKeyVariableName = null;

    public CustomerVariablesManagerImpl(ApplicationImpl app, ADCObject parent) {
        super(app, parent, true);
    }

    public String getPrimaryKeyVariableName() {
        return _primaryKeyVariableName;
    }

    public void setPrimaryKeyVariableName(
        String primaryKeyVariableName)
        throws InvalidApplicationException {

        // Registration with the validator depends on the result of validatePrimaryKeyVariableName,
        // which uses the same validator.
        if (validatePrimaryKeyVariableName(primaryKeyVariableName)){
            getValidator().getVariablesValidator().setCustomerPrimaryKey(
                primaryKeyVariableName);
        }

        _primaryKeyVariableName = primaryKeyVariableName;
    }

    public boolean validatePrimaryKeyVariableName(
        String primaryKeyVariableName)
        throws InvalidApplicationException {
        return getValidator().getVariablesValidator().validateCustomerPrimaryKey(primaryKeyVariableName);
    }


    public boolean validate() throws InvalidApplicationException {
        // & instead of && makes the primary key check run even when the collection check fails.
        boolean ret =
            super.validate() & validatePrimaryKeyVariableName(_primaryKeyVariableName);

        return ret;
    }

    public void toXML(Document xmlDoc, Element xml) {
        super.toXML(xmlDoc, xml);
        ADCXMLHelper.setAttributeValue(xml,
            "primaryKeyVariableName",
            getPrimaryKeyVariableName());
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(xml);
        // Runs after super.fromXML, so the variables are loaded before the primary key name is set
        // and checked.
        setPrimaryKeyVariableName(ADCXMLHelper.getStringAttributeValue(xml,
            "primaryKeyVariableName", true, null));
    }

    /**
     * Empty: this manager adds nothing of its own to the EVS.
     */
    public void addToEVS() {
    }

    public void removeFromEVS() {
    }
}
