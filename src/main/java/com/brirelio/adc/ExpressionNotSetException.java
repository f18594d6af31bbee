package com.brirelio.adc;

/**
 * Thrown when an expression is expected to set in a field or argument.
 * 
 * 
 */
public class ExpressionNotSetException
extends InvalidLtScriptException {

  /**
   * Both strings go to InvalidLtScriptException unchanged.
   */
  public ExpressionNotSetException(String message, String detail) {
      super(message, detail);
  }

  public ExpressionNotSetException(String message, String detail, Throwable cause) {
      super(message, detail, cause);
  }

}
