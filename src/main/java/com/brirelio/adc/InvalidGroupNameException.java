/*
 * Reports a rejected group name together with the reason, optionally chaining a cause; it extends
 * ADCException directly, not InvalidNameException, so handlers for InvalidNameException do not
 * catch it.
 */
package com.brirelio.adc;

public class InvalidGroupNameException extends ADCException {

    public InvalidGroupNameException(String name, String reason) {
        super();
        this._name = name;
        this._reason = reason;
    }

    public InvalidGroupNameException(String name, String reason, Throwable cause) {
        super(cause);
        this._name = name;
        this._reason = reason;
    }

    public String getName() {
        return _name;
    }

    public String getReason() {
        return _reason;
    }

    public String _name;
    public String _reason;
}
