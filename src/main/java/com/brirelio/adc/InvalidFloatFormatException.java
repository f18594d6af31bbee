/*
 * Reports text that could not be read as a float, keeping the rejected string through
 * InvalidDataFormatException.
 */
package com.brirelio.adc;

public class InvalidFloatFormatException extends InvalidDataFormatException {

    public InvalidFloatFormatException(String parseString) {
        super(parseString);
    }

    public InvalidFloatFormatException(String parseString, Throwable cause) {
        super(parseString, cause);
    }
}
