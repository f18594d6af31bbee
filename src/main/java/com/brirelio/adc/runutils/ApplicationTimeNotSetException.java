/*
 * RMI exception that records an application name in a public field, with or without an underlying
 * cause.
 */
package com.brirelio.adc.runutils;

public class ApplicationTimeNotSetException extends RMIException {
    public String _applicationName;

    public ApplicationTimeNotSetException(String applicationName) {
        _applicationName = applicationName;
    }

    public ApplicationTimeNotSetException(String applicationName, Throwable cause) {
        super(cause);
        _applicationName = applicationName;
    }
}
