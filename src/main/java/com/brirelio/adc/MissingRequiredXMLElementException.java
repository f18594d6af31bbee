/*
 * Reports a required child element that was absent, naming it and its expected parent element.
 */
package com.brirelio.adc;

public class MissingRequiredXMLElementException extends InvalidXMLException {

    /**
     * Child name first, then parent name; both are strings, so a reversed call compiles and
     * mislabels the report.
     */
    public MissingRequiredXMLElementException(String elementName, String parentElementName) {
        super();
        _elementName = elementName;
        _parentElementName = parentElementName;
    }

    public MissingRequiredXMLElementException(String elementName, String parentElementName, Throwable cause) {
        super(cause);
        _elementName = elementName;
        _parentElementName = parentElementName;
    }

    public String getElementName() {
        return _elementName;
    }

    public String getParentElementName() {
        return _parentElementName;
    }

    public String _elementName;
    public String _parentElementName;
}
