/*
 * Adds an optional description to the base application object. Setting the description validates
 * it first, so if validation throws, the stored value does not change. Validation accepts null and
 * otherwise asks the application's validator, and validate repeats the check on the stored value.
 * XML output writes the description as a child element, and XML input reads it back through the
 * same setter, so loaded values are checked too.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ADCDescribableImpl extends ADCObjectImpl {

    private String _description;

    public ADCDescribableImpl(ApplicationImpl App, ADCObject parent) {
        super(App, parent);
    }

    public String getDescription() {
        return _description;
    }

    /**
     * The boolean from validateDescription is not checked here; only an exception stops the
     * assignment.
     */
    public void setDescription(String desc) throws InvalidApplicationException {
        validateDescription(desc);
        _description = desc;

    }

    /**
     * Null means no description and passes without consulting the validator.
     */
    protected boolean validateDescription(String description) throws InvalidApplicationException {

        if (description == null)
            return true;

        ADCValidatorImpl v = getValidator();
        return v.testDescription(description, this);
    }

    /* (non-Javadoc)
      * @see ADCObjectImpl#validate()
      */
    public boolean validate() throws InvalidApplicationException {
        // Starts at true and ANDs in each check; subclasses call this through super.validate().
        boolean result = true;
        result &= validateDescription(_description);
        return result;
    }

    /* (non-Javadoc)
     * @see com.brirelio.adcimpl.ADCObjectImpl#toXML(org.w3c.dom.Document, org.w3c.dom.Element)
     */
    public void toXML(Document doc, Element el) {
        ADCXMLHelper.setChildElementValue(doc, el, "description", getDescription());

    }

    /* (non-Javadoc)
     * @see com.brirelio.adcimpl.ADCObjectImpl#fromXML(org.w3c.dom.Element)
     */
    public void fromXML(Element el) throws InvalidXMLException, InvalidApplicationException {
        // OPTIONAL lets the element be absent, with null passed as the default; the value goes
        // through setDescription, so it is validated on load.
        setDescription(ADCXMLHelper.getStringChildElementValue(el, "description", OPTIONAL, null));

    }


}
