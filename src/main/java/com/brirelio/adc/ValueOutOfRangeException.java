/*
 * Abstract base for range errors on integers, strings and unset values.
 */
package com.brirelio.adc;

public abstract class ValueOutOfRangeException extends ADCException {
    public ValueOutOfRangeException() {
        super();
    }

    public ValueOutOfRangeException(Throwable cause) {
        super(cause);
    }
}
