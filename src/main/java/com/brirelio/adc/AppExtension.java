package com.brirelio.adc;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Hook to extend the base application with functionality that is peculiar to a specific implementation. 
 * This interface provides a formal framework for making extensions to the core application functionality.
 * 
 */

public interface AppExtension extends ADCObject {
    /**
     * @undocumented
     * 
     * Appends any extended datamodel information to an xml doc to be used in ApplicationDOM.
     * 
     */    
    public void toXML(Document doc, Element appElement) throws InvalidXMLException;
    
    /**
     * @undocumented
     * 
     * Set any extended datamodel information from an xml element.
     * 
     */    
    public void setXML(Element appEl) throws InvalidXMLException;
}
