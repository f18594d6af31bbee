/*
 * Signals that an integer expression was required; both constructors pass their arguments straight
 * through, so message, name and detail keep the caller's order.
 */
package com.brirelio.adc;

/**
 * Thrown when a integer-type expression is expected.
 * 
 * 
 */
public class IntegerExpressionExpectedException
extends ExpressionExpectedException {
  
    public IntegerExpressionExpectedException(String message, String name, String detail) {
        super(message, name, detail);
    }

    public IntegerExpressionExpectedException(String message, String name, String detail, Throwable cause) {
        super(message, name, detail, cause);
    }

}
