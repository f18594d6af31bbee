/*
 * Name error for a name whose form is invalid, forwarding name, reason and optional cause.
 */
package com.brirelio.adc;

public class MalformedNameException extends InvalidNameException {

    public MalformedNameException(String name, String reason) {
        super(name, reason);
    }

    public MalformedNameException(String name, String reason, Throwable cause) {
        super(name, reason, cause);
    }
}
