package com.brirelio.adc;

/**
 * Thrown when trying to create a function with arguments incompatible to a known function.
 * 
 * 
 */
public class FunctionArgumentTypeMismatchException
extends UnaryOperationTypeMismatchException {
  


  /**
   * Both strings are passed up unchanged. This is also caught by handlers for
   * UnaryOperationTypeMismatchException.
   */
  public FunctionArgumentTypeMismatchException(String message, String detail) {
      super(message, detail);
  }

  public FunctionArgumentTypeMismatchException(String message, String detail, Throwable cause) {
      super(message, detail, cause);
  }

}
