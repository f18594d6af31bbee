/*
 * Expression text of a function, owned by a parent that is cast to Function; that parent's name
 * keys every call to the functions validator. Registration belongs to the parent, so addToEVS and
 * removeFromEVS do nothing here. Text changes push the new body to the validator through
 * updateFunction, and references are answered by the parent.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionDefinition;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ExpressionImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements com.brirelio.adc.datamodel.FunctionDefinition
 */
public class FunctionDefinitionImpl extends ExpressionImpl implements FunctionDefinition {

    public FunctionDefinitionImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
    }

    /**
     * @see com.brirelio.adcimpl.ExpressionImpl#addToEVS()
     */
    public void addToEVS() {
        //Never at this level!
    }

    /**
     * @see com.brirelio.adcimpl.ExpressionImpl#removeFromEVS()
     */
    public void removeFromEVS() {
        //Never at this level
    }

    /**
     * @see com.brirelio.adcimpl.ExpressionImpl#setText(String)
     */
    public void setText(String text) throws InvalidApplicationException {
        // The text is stored first and then pushed to the validator under the parent function's
        // current name.
        setTextInternal(text);
        getValidator().getFunctionsValidator().updateFunction(((Function) _parent).getName(), text);
    }

    /**
     * @see com.brirelio.adcimpl.ExpressionImpl#validateText(String)
     */
    protected boolean validateText(String newText) throws InvalidApplicationException {
        // The test runs before the update, and the update happens whatever the test returns, so
        // after this call the validator holds newText even if retval is false.
        boolean retval = getValidator().getFunctionsValidator().testUpdateFunction(((Function) _parent).getName(), newText);
        getValidator().getFunctionsValidator().updateFunction(((Function) _parent).getName(), newText);
        return retval;
    }

    /**
     * @see com.brirelio.adcimpl.ExpressionImpl#validate()
     */
    public boolean validate() throws InvalidApplicationException {
        return super.validate();
    }      
    
    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#toXML(Document, Element)
     */
    public void toXML(Document doc, Element elem) {
        
        super.toXML(doc, elem);
        
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#fromXML(Element)
     */
    public void fromXML(Element elem) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(elem);
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#getReferences(boolean)
     */
    public ADCObject[] getReferences(boolean recurse) {
        // Delegates to the parent, so the definition reports the same references as the function
        // it belongs to.
        return _parent.getReferences(recurse);
    }

}
