/*
 * Reports an XML attribute whose value was rejected, keeping the attribute name, the value and the
 * reason; the enclosing element name is not recorded.
 */
package com.brirelio.adc;

public class InvalidXMLAttributeValueException extends InvalidXMLException {

    /**
     * Argument order is attribute name, value, reason, all strings, so the compiler cannot catch a
     * swapped pair.
     */
    public InvalidXMLAttributeValueException(String attributeName, String value, String reason) {
        super();
        this._attributeName = attributeName;
        this._value = value;
        this._reason = reason;
    }

    public InvalidXMLAttributeValueException(String attributeName, String value, String reason, Throwable cause) {
        super(cause);
        this._attributeName = attributeName;
        this._value = value;
        this._reason = reason;
    }

    public String getAttributeName() {
        return _attributeName;
    }

    public String getValue() {
        return _value;
    }

    public String getReason() {
        return _reason;
    }

    public String _attributeName;
    public String _value;
    public String _reason;
}
