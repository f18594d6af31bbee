/*
 * Type mismatch raised for a unary operation, forwarding script, reason and optional cause without
 * adding fields.
 */
package com.brirelio.adc;

public class UnaryOperationTypeMismatchException extends TypeMismatchException {

    public UnaryOperationTypeMismatchException(String script, String reason) {
        super(script, reason);
    }

    public UnaryOperationTypeMismatchException(String script, String reason, Throwable cause) {
        super(script, reason, cause);
    }
}
