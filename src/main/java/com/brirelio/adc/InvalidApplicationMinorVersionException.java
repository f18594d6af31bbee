/*
 * Marks an application rejected for its minor version, passing the application name, reason and
 * optional cause unchanged to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidApplicationMinorVersionException extends InvalidApplicationException {

    public InvalidApplicationMinorVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidApplicationMinorVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
