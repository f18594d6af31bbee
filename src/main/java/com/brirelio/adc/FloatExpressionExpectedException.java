/*
 * Signals that a float expression was required; a handler catching ExpressionExpectedException
 * also catches this type.
 */
package com.brirelio.adc;

/**
 * Thrown when a float-type expression is expected.
 * 
 */
public class FloatExpressionExpectedException
extends ExpressionExpectedException {
  
    public FloatExpressionExpectedException(String message, String name, String detail) {
        super(message, name, detail);
    }

    /**
     * Variant that also chains the cause.
     */
    public FloatExpressionExpectedException(String message, String name, String detail, Throwable cause) {
        super(message, name, detail, cause);
    }

}
