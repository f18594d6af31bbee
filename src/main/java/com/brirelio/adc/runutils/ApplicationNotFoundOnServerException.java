/*
 * Signals that a named application is missing on the server, keeping the name in a public field,
 * optionally with a cause.
 */
package com.brirelio.adc.runutils;

public class ApplicationNotFoundOnServerException extends RMIException {
    public String _applicationName;

    public ApplicationNotFoundOnServerException(String applicationName) {
        _applicationName = applicationName;
    }

    public ApplicationNotFoundOnServerException(String applicationName, Throwable cause) {
        super(cause);
        _applicationName = applicationName;
    }
}
