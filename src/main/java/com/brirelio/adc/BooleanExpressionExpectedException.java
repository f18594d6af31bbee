/*
 * Signals that a boolean expression was required; it adds no fields and relies on
 * ExpressionExpectedException to hold the message, name and detail.
 */
package com.brirelio.adc;

/**
 * Thrown when a boolean-type expression is expected.
 * 
 * 
 */
public class BooleanExpressionExpectedException
extends ExpressionExpectedException
{
  
    public BooleanExpressionExpectedException(String message, String name, String detail) {
        super(message, name, detail);
    }

    /**
     * Same as the constructor above, with the underlying cause chained.
     */
    public BooleanExpressionExpectedException(String message, String name, String detail, Throwable cause) {
        super(message, name, detail, cause);
    }

}
