package com.brirelio.adc;

/**
 * Thrown when trying to create IF-function from different return types.
 * 
 * 
 */
public class IfFunctionTypeMismatchException
extends FunctionArgumentTypeMismatchException {
  


  /**
   * Both strings are passed up unchanged. This is also caught by handlers for
   * FunctionArgumentTypeMismatchException.
   */
  public IfFunctionTypeMismatchException(String message, String detail) {
      super(message, detail);
  }

  public IfFunctionTypeMismatchException(String message, String detail, Throwable cause) {
      super(message, detail, cause);
  }

}
