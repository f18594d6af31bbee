/*
 * Marks an application rejected for its revision version, passing the application name, reason and
 * optional cause unchanged to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidApplicationRevisionVersionException extends InvalidApplicationException {

    public InvalidApplicationRevisionVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidApplicationRevisionVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
