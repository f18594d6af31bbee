/*
 * Reports text that could not be read as an integer, keeping the rejected string through
 * InvalidDataFormatException.
 */
package com.brirelio.adc;

public class InvalidIntegerFormatException extends InvalidDataFormatException {

    public InvalidIntegerFormatException(String parseString) {
        super(parseString);
    }

    public InvalidIntegerFormatException(String parseString, Throwable cause) {
        super(parseString, cause);
    }
}
