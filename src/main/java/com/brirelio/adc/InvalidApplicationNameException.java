/*
 * Marks an application rejected because of its name, forwarding the name, reason and optional
 * cause to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidApplicationNameException extends InvalidApplicationException {

    public InvalidApplicationNameException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidApplicationNameException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
