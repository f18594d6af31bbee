/*
 * Abstract type-mismatch error for a script whose result has the wrong type, adding a return type
 * string to the script and reason.
 */
package com.brirelio.adc;

public abstract class InvalidReturnTypeException extends TypeMismatchException {

    public InvalidReturnTypeException(String script, String reason, String returnType) {
        super(script, reason);
        this._returnType = returnType;
    }

    public InvalidReturnTypeException(String script, String reason, String returnType, Throwable cause) {
        super(script, reason, cause);
        this._returnType = returnType;
    }

    public String getReturnType() {
        return _returnType;
    }

    public String _returnType;
}
