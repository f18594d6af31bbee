/*
 * Name error for a name that collides with a reserved word, forwarding name, reason and cause.
 */
package com.brirelio.adc;

public class NameIsReservedWordException extends InvalidNameException {

    public NameIsReservedWordException(String name, String reason) {
        super(name, reason);
    }

    public NameIsReservedWordException(String name, String reason, Throwable cause) {
        super(name, reason, cause);
    }
}
