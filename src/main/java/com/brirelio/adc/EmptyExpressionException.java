/*
 * Signals a zero-length expression; unlike the expression-expected exceptions it takes no name,
 * only a message and detail.
 */
package com.brirelio.adc;

/**
 * Thrown when a zero-length expression was found.
 * 
 * 
 */
public class EmptyExpressionException
extends SyntaxErrorException
{


  public EmptyExpressionException(String message, String detail) {
      super(message, detail);
  }

  public EmptyExpressionException(String message, String detail, Throwable cause) {
      super(message, detail, cause);
  }

}
