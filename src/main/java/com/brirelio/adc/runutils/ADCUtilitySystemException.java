package com.brirelio.adc.runutils;

import com.brirelio.adc.ADCSystemException;

/**
 * A system exception used as a last ditch catching of anything
 * we haven't foreseen.
 *
 */
public class ADCUtilitySystemException extends ADCSystemException {
    public ADCUtilitySystemException() {
        // The cast selects the superclass constructor that takes a String, so no message is
        // passed.
        super((String) null);
    }

    public ADCUtilitySystemException (String msg, Throwable cause) {
        super(msg, cause);
    }
}
