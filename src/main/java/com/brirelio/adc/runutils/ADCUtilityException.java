/*
 * Abstract base for utility exceptions, optionally wrapping an underlying cause.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.ADCException;

public abstract class ADCUtilityException extends ADCException {
    public ADCUtilityException () { }

    public ADCUtilityException(Throwable cause) {
        super(cause);
    }
}
