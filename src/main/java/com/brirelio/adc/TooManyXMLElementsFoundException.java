/*
 * Reports an element occurring more often than allowed under a parent, keeping the element name,
 * the parent name and the permitted maximum count.
 */
package com.brirelio.adc;

public class TooManyXMLElementsFoundException extends InvalidXMLException {

    /**
     * Only the limit passed in is kept; the number of elements actually found is not recorded
     * anywhere in this exception.
     */
    public TooManyXMLElementsFoundException(String elementName, String parentElementName, int maxElements) {
        super();
        _elementName = elementName;
        _parentElementName = parentElementName;
        _maxElements = maxElements;
    }

    public TooManyXMLElementsFoundException(String elementName, String parentElementName, int maxElements,
                                            Throwable cause) {
        super(cause);
        _elementName = elementName;
        _parentElementName = parentElementName;
        _maxElements = maxElements;
    }

    public String getElementName() {
        return _elementName;
    }

    public String getParentElementName() {
        return _parentElementName;
    }

    public int getMaxElements() {
        return _maxElements;
    }

    public String _elementName;
    public String _parentElementName;
    public int _maxElements;
}
