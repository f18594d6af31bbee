/*
 * Range error carrying no data beyond an optional cause.
 */
package com.brirelio.adc;

public class ValueNotSetException extends ValueOutOfRangeException {

    public ValueNotSetException() {
        super();
    }

    public ValueNotSetException(Throwable cause) {
        super(cause);
    }
}
