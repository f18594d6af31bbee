/*
 * Reports an XML element whose text value was rejected, keeping element name, value and reason,
 * mirroring InvalidXMLAttributeValueException for elements.
 */
package com.brirelio.adc;

public class InvalidXMLElementValueException extends InvalidXMLException {

    /**
     * Order is element name, value, reason; fields are assigned without a this prefix, which works
     * because no parameter shadows them.
     */
    public InvalidXMLElementValueException(String elementName, String value, String reason) {
        super();
        _elementName = elementName;
        _value = value;
        _reason = reason;
    }

    public InvalidXMLElementValueException(String elementName, String value, String reason, Throwable cause) {
        super(cause);
        _elementName = elementName;
        _value = value;
        _reason = reason;
    }

    public String getElementName() {
        return _elementName;
    }

    public String getValue() {
        return _value;
    }

    public String getReason() {
        return _reason;
    }

    public String _elementName;
    public String _value;
    public String _reason;
}
