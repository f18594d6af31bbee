/*
 * Signals an integer below its allowed minimum, carrying the same maximum, minimum and offending
 * value as its parent range exception.
 */
package com.brirelio.adc;

public class IntegerTooSmallException extends IntegerValueOutOfRangeException {

    public IntegerTooSmallException(int maxValue, int minValue, int thisValue) {
        super(maxValue, minValue, thisValue);
    }

    public IntegerTooSmallException(int maxValue, int minValue, int thisValue, Throwable cause) {
        super(maxValue, minValue, thisValue, cause);
    }
}
