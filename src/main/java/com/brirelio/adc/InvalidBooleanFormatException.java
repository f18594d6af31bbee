/*
 * Reports text that could not be read as a boolean, keeping the rejected string through
 * InvalidDataFormatException.
 */
package com.brirelio.adc;

public class InvalidBooleanFormatException extends InvalidDataFormatException {

    public InvalidBooleanFormatException(String parseString) {
        super(parseString);
    }

    public InvalidBooleanFormatException(String parseString, Throwable cause) {
        super(parseString, cause);
    }
}
