/*
 * Abstract script error for type conflicts, refined by the unary-operation and return-type
 * mismatch exceptions.
 */
package com.brirelio.adc;

public abstract class TypeMismatchException extends InvalidLtScriptException {

    public TypeMismatchException(String script, String reason) {
        super(script, reason);
    }

    public TypeMismatchException(String script, String reason, Throwable cause) {
        super(script, reason, cause);
    }
}
