/*
 * Parent of the boolean, date-time, float and integer expression-expected exceptions; it only
 * forwards message, name and detail to InvalidReturnTypeException.
 */
package com.brirelio.adc;

/**
 *  Thrown when an expression is expected.
 * 
 */
public class ExpressionExpectedException
extends InvalidReturnTypeException {
  


  public ExpressionExpectedException(String message, String name, String detail) {
      super(message, name, detail);
  }

  public ExpressionExpectedException(String message, String name, String detail, Throwable cause) {
      super(message, name, detail, cause);
  }

}
