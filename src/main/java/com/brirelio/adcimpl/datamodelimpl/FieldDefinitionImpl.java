/*
 * Base for typed fields that belong to a transaction/message format, each marked as master or not.
 * Every check, registration, rename and reference lookup goes through the fields validator. Each
 * of these calls passes the field name, the format name taken from the parent
 * FieldDefinitionManagerImpl, and the master flag. Subclasses only fix the type and supply the XML
 * type name.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.FieldDefinition;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class FieldDefinitionImpl extends ADCNamedObjectImpl implements FieldDefinition {
    /**
     * Fields for this object
     */
    protected LtScriptTypes _type;
    private boolean _isOptional = false;
    /**
     * Fixed at construction and passed to every fields validator call together with the name and
     * format name.
     */
    private boolean _isMaster;

    public FieldDefinitionImpl(
        ApplicationImpl app,
        ADCObject parent,
        LtScriptTypes type,
        boolean isMaster) {
        super(app, parent);
        _type = type;
        _isMaster = isMaster;
    }

    public String getType() {
        return _type.toString();
    }

    public LtScriptTypes getTypeInternal() {
        return _type;
    }

    public boolean isOptional() {
        return _isOptional;
    }

    public String getTransactionMessageFormatName() {
        // Casts the parent, so the parent must be a FieldDefinitionManagerImpl or a
        // ClassCastException is thrown.
        return ((FieldDefinitionManagerImpl) _parent).
                getTransactionMessageFormatName();
    }

    public boolean isMaster() {
        return _isMaster;
    }

    public void setName(String name) throws InvalidApplicationException {
        String oldName = getName();
        setNameInternal(name);
        // The name is stored first. The validator is told of a rename only when there was an
        // earlier name and the new one differs from it ignoring case. For example, Amount to
        // amount is not reported, but Amount to Total calls renameField with Amount and Total.
        if (oldName != null && !oldName.equalsIgnoreCase(name)) {
            System.out.println("renaming field " + oldName +
                    " to " + name);
            getValidator().getFieldsValidator().renameField(
                    oldName, name,
                    getTransactionMessageFormatName(), isMaster());
        }
    }


    public void setOptional(boolean isOptional) throws InvalidApplicationException {
        validateOptional(isOptional);
        _isOptional = isOptional;
    }

    protected boolean validateName(String name) throws InvalidApplicationException {
        boolean ret = true;
        String oldName = this.getName();
        if (oldName != null) {
            // A name equal to the current one, ignoring case, passes at once. Otherwise the old
            // name must pass testRemoveField before the new one is tested for adding.
            if (oldName.equalsIgnoreCase(name)) {
                return true;
            } else {
                ret &= getValidator().getFieldsValidator().testRemoveField(
                        oldName, getTransactionMessageFormatName(), isMaster());
            }
        }
        // & keeps testAddFieldName running even when testRemoveField has already failed.
        return ret &
                getValidator().getFieldsValidator().testAddFieldName(
                name, getTransactionMessageFormatName(), isMaster());
    }

    protected boolean validateOptional(boolean isOptional) throws InvalidApplicationException {
        return true;
    }

    public boolean validate() throws InvalidApplicationException {
        boolean ret =
                super.validate() &
                getValidator().getFieldsValidator().validateField(
                getName(), getTransactionMessageFormatName(), isMaster())
                ;
        return ret;
    }

    public void toXML(Document xmlDoc, Element xml) {
        super.toXML(xmlDoc, xml);
        ADCXMLHelper.setAttributeValue(xml, "optional",
                new Boolean(isOptional()));
    }

    public void fromXML(Element xml) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(xml);
        // Registers this field with the EVS after super.fromXML and before the optional flag is
        // set.
        addToEVS();
        setOptional(ADCXMLHelper.getBooleanAttributeValue(xml,
                "optional", true, Boolean.FALSE));
    }


    public ADCObject[] getReferences(boolean fromDependencyTracker) {
        return getValidator().getFieldsValidator().getFieldReferences(getName(),
                getTransactionMessageFormatName(), isMaster());
    }

    /**
     * Adds this field to the EVS.
     */
    public void addToEVS() {
        getValidator().getFieldsValidator().addField(this);
    }

    /**
     * Removes this object from the EVS.
     */
    public void removeFromEVS() {
        // Removal uses the current name, format name and master flag, the same values that
        // validation and renaming pass.
        getValidator().getFieldsValidator().removeField(getName(),
                getTransactionMessageFormatName(), isMaster());
    }

    public abstract String getXMLTypeName();
}
