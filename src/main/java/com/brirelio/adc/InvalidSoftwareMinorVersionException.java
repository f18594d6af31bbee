/*
 * Marks an application rejected for its software minor version, forwarding application name,
 * reason and optional cause to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidSoftwareMinorVersionException extends InvalidApplicationException {

    public InvalidSoftwareMinorVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidSoftwareMinorVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
