/*
 * Abstract parent of the XML validation errors, adding no state beyond optional cause chaining.
 */
package com.brirelio.adc;

public abstract class InvalidXMLException extends ADCException {

    public InvalidXMLException() {
    }

    public InvalidXMLException(Throwable cause) {
        super(cause);
    }
}
