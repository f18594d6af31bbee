/*
 * Reports a required XML attribute that was absent, naming the attribute and the element that
 * should have carried it.
 */
package com.brirelio.adc;

public class MissingRequiredXMLAttributeException extends InvalidXMLException {

    /**
     * Attribute name comes before element name; both are plain strings, so reversing them still
     * compiles.
     */
    public MissingRequiredXMLAttributeException(String attributeName, String elementName) {
        super();
        _attributeName = attributeName;
        _elementName = elementName;
    }

    public MissingRequiredXMLAttributeException(String attributeName, String elementName, Throwable cause) {
        super(cause);
        _attributeName = attributeName;
        _elementName = elementName;
    }

    public String getAttributeName() {
        return _attributeName;
    }

    public String getElementName() {
        return _elementName;
    }

    public String _attributeName;
    public String _elementName;
}
