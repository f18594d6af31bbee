/*
 * Reports an XML element that mixes text with child elements where that is forbidden, keeping only
 * the element's name.
 */
package com.brirelio.adc;

public class MixedContentNotAllowedException extends InvalidXMLException {

    public MixedContentNotAllowedException(String elementName) {
        super();
        _elementName = elementName;
    }

    public MixedContentNotAllowedException(String elementName, Throwable cause) {
        super(cause);
        _elementName = elementName;
    }

    public String getElementName() {
        return _elementName;
    }

    public String _elementName;
}
