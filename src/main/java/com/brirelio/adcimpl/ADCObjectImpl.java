/*
 * Provides the base for application objects. It holds the owning application and the parent
 * object, and declares the XML, validation, reference and add/remove-from-EVS hooks that concrete
 * subclasses implement. The no-argument overloads pass false as the recursive flag. The validator
 * is fetched from the owning application, so that reference must be set for validation to work.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Application;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ADCObjectImpl implements ADCObject {

    protected ADCObject _parent = null;
    protected ApplicationImpl _application = null;
    /**
     * Flags passed to the XML helper: OPTIONAL is true and REQUIRED is false.
     */
    protected final boolean OPTIONAL = true;
    protected final boolean REQUIRED = false;

    public ADCObjectImpl(ApplicationImpl app, ADCObject parent) {
        _application = app;
        _parent = parent;
    }

    public abstract void toXML(Document doc, Element parentEl);

    public abstract void fromXML(Element objectEl) throws InvalidXMLException, InvalidApplicationException;

    public abstract boolean validate() throws InvalidApplicationException;

    public abstract ADCObject[] getReferences(boolean recursive);

    /**
     * Only a null result means not referenced; any array, even an empty one, gives true.
     */
    public boolean isReferenced(boolean recursive) {
        ADCObject[] refs = getReferences(recursive);

        if (refs == null)
            return false;
        else
            return true;
    }

    public abstract void addToEVS();

    public abstract void removeFromEVS();

    public boolean isReferenced() {
        return isReferenced(false);
    }

    public ADCObject[] getReferences() {
        return getReferences(false);
    }

    public ADCObject getParent() {
        return _parent;
    }

    public Application getApplication() {
        return _application;
    }

    /**
     * Reads through _application, so this throws NullPointerException when the object was built
     * with a null application.
     */
    protected ADCValidatorImpl getValidator() {
        return _application.getApplicationValidator();
    }


    /**
     * Returns true if the string is null or empty after trimming.
     */
    public static boolean isEmptyString(String s) {
        // Null returns true; otherwise the string is trimmed, so "   " becomes empty and returns
        // true, while " a " returns false.
        boolean b = false;
        if (s == null) {
            b = true;
        } else {
            String tmp = new String(s.trim());
            if (tmp.length() == 0 ||
                    (tmp.length() == 1 && tmp.equals(" ")))
                b = true;
        }
        return b;
    }

    /**
     * Prints the stack trace before throwing, so the failure appears on standard error even if a
     * caller catches the exception.
     */
    protected void assertNotNull(Object o, String message) {
        if (o == null) {
            NullPointerException exc = new NullPointerException(message);
            exc.printStackTrace();
            throw exc;
        }
    }

}
