/*
 * Abstract base for parse failures that keeps the unparseable input string; each typed subclass
 * only forwards that string and an optional cause.
 */
package com.brirelio.adc;

public abstract class InvalidDataFormatException extends ADCException {

    public InvalidDataFormatException(String parseString) {
        super();
        this._parseString = parseString;
    }

    public InvalidDataFormatException(String parseString, Throwable cause) {
        super(cause);
        this._parseString = parseString;
    }

    public String getParseString() {
        return _parseString;
    }

    public String _parseString;
}
