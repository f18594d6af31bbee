/*
 * Reports a rejected name with the reason it failed, optionally chaining a cause;
 * MalformedNameException and NameIsReservedWordException refine it, so catching this type covers
 * both.
 */
package com.brirelio.adc;

public class InvalidNameException extends ADCException {

    public InvalidNameException(String name, String reason) {
        super();
        this._name = name;
        this._reason = reason;
    }

    public InvalidNameException(String name, String reason, Throwable cause) {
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
