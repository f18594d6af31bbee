/*
 * Reports text that could not be read as a date-time, keeping the rejected string through
 * InvalidDataFormatException.
 */
package com.brirelio.adc;

public class InvalidDateTimeFormatException extends InvalidDataFormatException {

    public InvalidDateTimeFormatException(String parseString) {
        super(parseString);
    }

    public InvalidDateTimeFormatException(String parseString, Throwable cause) {
        super(parseString, cause);
    }
}
