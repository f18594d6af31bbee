/*
 * Named function paired with a FunctionDefinitionImpl that holds its body. Renames are checked by
 * validateName, then applied to the functions validator through renameFunction. fromXML reads the
 * name, registers the function through addToEVS, and only then reads the definition, whose text
 * updates address the function by that name. validate, toXML and the EVS calls cover the
 * definition together with the function.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionDefinition;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements com.brirelio.adc.datamodel.Function
 */
public class FunctionImpl extends ADCNamedObjectImpl implements Function {

    /**
     * Created once in the constructor with this object as parent, and never replaced.
     */
    private FunctionDefinitionImpl _functionDefinition;
    
    public FunctionImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);

        _functionDefinition = new FunctionDefinitionImpl(application, this);
        
    }
    
    public FunctionDefinition getFunctionDefinition() {
        return _functionDefinition;
    }

    /**
     * @see com.brirelio.adcimpl.ADCNamedObjectImpl#setName(String)
     */
    public void setName(String name) throws InvalidApplicationException {
        // On first naming oldName is null, so no rename is sent; registration then comes from
        // addToEVS instead.
        String oldName = getName();
        
        setNameInternal(name);
        
        // A change only in case, such as "Sum" to "SUM", updates the stored name but sends no
        // rename to the validator.
        if (oldName != null && (!oldName.equalsIgnoreCase(name)))
            getValidator().getFunctionsValidator().renameFunction(oldName, name);
    }

    /**
     * @see com.brirelio.adcimpl.ADCNamedObjectImpl#validateName(String)
     */
    protected boolean validateName(String name) throws InvalidApplicationException {
        
        // The same name ignoring case passes at once. Otherwise both the remove test for the old
        // name and the add test for the new name run, joined with &=. A first naming only tests
        // the add.
        boolean valid = true;

        String oldName = getName();
        
        if (oldName != null) {
            
            if (oldName.equalsIgnoreCase(name))
                return true;
            
            valid &= getValidator().getFunctionsValidator().testRemoveFunction(oldName);
        }

        valid &= getValidator().getFunctionsValidator().testAddFunctionName(name);
        
        return valid;
    }

    public boolean validate() throws InvalidApplicationException {
        return super.validate() & _functionDefinition.validate();
    }      
    
    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#toXML(Document, Element)
     */
    public void toXML(Document doc, Element elem) {
        
        super.toXML(doc, elem);
        
        Element defElem = ADCXMLHelper.createChildElement(doc, elem, "functionDefinition");
        _functionDefinition.toXML(doc, defElem);
        
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#fromXML(Element)
     */
    public void fromXML(Element elem) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(elem);
        
        //Do this before reading the functionDef.
        addToEVS();
        
        Element defElem = ADCXMLHelper.getChildElement(elem, "functionDefinition", false);
        _functionDefinition.fromXML(defElem);
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#getReferences(boolean)
     */
    public ADCObject[] getReferences(boolean recurse) {
        // References come from the validator by the current name, not from the definition.
        return getValidator().getFunctionsValidator().getFunctionReferences(getName());
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#addToEVS()
     */
    public void addToEVS() {
        getValidator().getFunctionsValidator().addFunction(this);
    }

    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#addToEVS()
     */
    public void addToEVS(int sequence) {
        // Same as addToEVS but passes a sequence position through to addFunction.
        getValidator().getFunctionsValidator().addFunction(this, sequence);
    }
    
    /**
     * @see com.brirelio.adcimpl.ADCObjectImpl#removeFromEVS()
     */
    public void removeFromEVS() {
        // Uses the current name, which setName keeps in line with the validator through
        // renameFunction.
        getValidator().getFunctionsValidator().removeFunction(getName());        
    }
}
