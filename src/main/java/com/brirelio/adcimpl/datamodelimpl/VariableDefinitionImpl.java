package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Element;

/**
 * Base of typed variables. The variables validator identifies a variable by its name and by
 * whether it is a customer or a global variable, and subclasses supply the XML type name.
 */
public abstract class VariableDefinitionImpl extends ADCNamedObjectImpl implements VariableDefinition {
    /**
     * Fields for this object
     */
    protected LtScriptTypes _type;
    private boolean _isCustomer;

    public VariableDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        boolean isCustomer,
        LtScriptTypes type) {
        super(app, parent);
        _isCustomer = isCustomer;
        _type = type;
    }

    /**
     * The type name the designer and server compare: Boolean, Integer, Float, DateTime or String.
     * A subclass built without a type overrides this.
     */
    public String getType() {
        return _type.toString();
    }

    public boolean isCustomer() {
        return _isCustomer;
    }

    /**
     * The configuration handed to the EVS with the type. Plain variables have none.
     */
    public String getConfigurationString() {
        return "";
    }

    public void setName(String name) throws InvalidApplicationException {
        String oldName = getName();
        // The name is stored before the validator is told. A first naming (old name null) or a
        // change of case only does not call renameVariable.
        setNameInternal(name);
        if (oldName != null && !oldName.equalsIgnoreCase(name))
            getValidator().getVariablesValidator().renameVariable(oldName, name, _isCustomer);
    }

    protected boolean validateName(String name) throws InvalidApplicationException {
        String oldName = getName();
        if (oldName == null)
            return getValidator().getVariablesValidator().testAddVariableName(name, false);
        // A rename also needs the old name to be removable; a change of case only passes.
        return getValidator().getVariablesValidator().testRenameVariable(oldName, name, false);
    }

    public boolean validate() throws InvalidApplicationException {
        return super.validate() &
                getValidator().getVariablesValidator().validateVariable(getName(), _isCustomer);
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(xml);
        // Registers the variable once its name is read, before the subclass reads its settings,
        // so that their checks and updates find it in the EVS.
        addToEVS();
    }

    public ADCObject[] getReferences(boolean fromDependencyTracker) {
        return getValidator().getVariablesValidator().getVariableReferences(getName(), _isCustomer);
    }

    /**
     * Adds this variable to the EVS.
     */
    public void addToEVS() {
        getValidator().getVariablesValidator().addVariable(this);
    }

    /**
     * Removes this variable from the EVS.
     */
    public void removeFromEVS() {
        getValidator().getVariablesValidator().removeVariable(getName(), _isCustomer);
    }

    public abstract String getXMLTypeName();
}
