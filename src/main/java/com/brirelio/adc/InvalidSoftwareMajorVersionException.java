/*
 * Marks an application rejected for its software major version, forwarding application name,
 * reason and optional cause to InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidSoftwareMajorVersionException extends InvalidApplicationException {

    public InvalidSoftwareMajorVersionException(String applicationName, String reason) {
        super(applicationName, reason);
    }

    public InvalidSoftwareMajorVersionException(String applicationName, String reason, Throwable cause) {
        super(applicationName, reason, cause);
    }
}
