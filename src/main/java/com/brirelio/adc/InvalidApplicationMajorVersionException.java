/*
 * Marks an application rejected for its major version, passing the application name, reason and
 * optional cause unchanged to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidApplicationMajorVersionException extends InvalidApplicationException {

    public InvalidApplicationMajorVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidApplicationMajorVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
