/*
 * Adds a name on top of description support. Subclasses supply the public setter and the
 * validation rule, and they store a name through setNameInternal, which validates it first.
 * validate checks the name before the description, and the XML round trip keeps the name in an
 * attribute that must be present when reading.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Base class for named ADC application objects
 */

public abstract class ADCNamedObjectImpl extends ADCDescribableImpl implements ADCNamedObject {

    private String _name;

    public ADCNamedObjectImpl(ApplicationImpl Application, ADCObject parent) {
        super(Application, parent); }

    public String getName() {
        return _name;
    }

    /**
     * Validation runs before assignment, so an exception leaves the old name; a false result does
     * not stop the store.
     */
    protected void setNameInternal(String name) throws InvalidApplicationException {
        validateName(name);
        _name = name;
    }

    public abstract void setName(String name) throws InvalidApplicationException;

    protected abstract boolean validateName(String name) throws InvalidApplicationException;

    /**
     * &= does not short-circuit, so the description check runs even when the name check returns
     * false.
     */
    public boolean validate() throws InvalidApplicationException {
        boolean result = true;
        result &= validateName(_name);
        result &= super.validate();
        return result;
    }

    /* (non-Javadoc)
     * @see com.brirelio.adcimpl.ADCObjectImpl#toXML(org.w3c.dom.Document, org.w3c.dom.Element)
     */
    public void toXML(Document doc, Element el) {
        super.toXML(doc, el);
        ADCXMLHelper.setAttributeValue(el, "name", getName());
    }

    /* (non-Javadoc)
     * @see com.brirelio.adcimpl.ADCObjectImpl#fromXML(org.w3c.dom.Element)
     */
    public void fromXML(Element el) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(el);
        // REQUIRED marks the attribute as mandatory; the value goes through the abstract setName,
        // so the subclass's rules apply on load.
        setName(ADCXMLHelper.getStringAttributeValue(el, "name", REQUIRED, null));
    }

}
