/*
 * Adds a group name to named objects, and subclasses define what is valid by implementing
 * validateGroupName. The group name is written to and read from an XML attribute after the
 * superclass fields. Reading goes through setGroupName, so loaded values are validated.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ADCGroupableImpl extends ADCNamedObjectImpl {

    private String _groupName;

    public ADCGroupableImpl(ApplicationImpl Application, ADCObject parent) {
        super(Application, parent);
    }

    public String getGroupName() {
        return _groupName;
    }

    /**
     * Validation runs before the store, so an exception leaves the previous group name; a false
     * result does not stop it.
     */
    public void setGroupName(String g) throws InvalidApplicationException {
        validateGroupName(g);
        _groupName = g;
    }

    abstract protected boolean validateGroupName(String g) throws InvalidApplicationException;

    /**
     * The name and description checks from the superclass run first; &= does not short-circuit, so
     * the group check runs even when they fail.
     */
    public boolean validate() throws InvalidApplicationException {
        boolean result = super.validate();
        result &= validateGroupName(_groupName);
        return result;
    }


    public void toXML(Document doc, Element el) {
        super.toXML(doc, el);

        ADCXMLHelper.setAttributeValue(el, "groupName", getGroupName());
    }

    /**
     * The attribute is OPTIONAL, with null passed as the default.
     */
    public void fromXML(Element el) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(el);
        setGroupName(ADCXMLHelper.getStringAttributeValue(el, "groupName", OPTIONAL, null));
    }

}
