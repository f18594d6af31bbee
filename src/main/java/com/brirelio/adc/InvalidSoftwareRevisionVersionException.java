/*
 * Marks an application rejected for its software revision version, forwarding application name,
 * reason and optional cause to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidSoftwareRevisionVersionException extends InvalidApplicationException {

    public InvalidSoftwareRevisionVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidSoftwareRevisionVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
