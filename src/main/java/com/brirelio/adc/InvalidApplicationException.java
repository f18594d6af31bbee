/*
 * Reports a rejected application by its name and a free-text reason; several more specific
 * application errors extend it and reuse both fields.
 */
package com.brirelio.adc;

public class InvalidApplicationException extends ADCException {

    public InvalidApplicationException(String applicationName, String reason) {
        super();
        this._applicationName = applicationName;
        this._reason = reason;
    }

    /**
     * This variant chains an underlying throwable through ADCException while storing the same two
     * details.
     */
    public InvalidApplicationException(String applicationName, String reason, Throwable cause) {
        super(cause);
        this._applicationName = applicationName;
        this._reason = reason;
    }

    public String getApplicationName() {
        return _applicationName;
    }

    public String getReason() {
        return _reason;
    }

    public String _applicationName;
    public String _reason;
}
