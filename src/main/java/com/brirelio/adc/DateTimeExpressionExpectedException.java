/*
 * Signals that a date-time expression was required, carrying the same message, name and detail as
 * its superclass.
 */
package com.brirelio.adc;

/**
 * Thrown when a Date-Time-Type expression is expected.
 * 
 * 
 */
public class DateTimeExpressionExpectedException
extends ExpressionExpectedException
{


  public DateTimeExpressionExpectedException(String message, String name, String detail) {
      super(message, name, detail);
  }

  /**
   * Also passes the cause along, so the underlying failure stays chained.
   */
  public DateTimeExpressionExpectedException(String message, String name, String detail, Throwable cause) {
      super(message, name, detail, cause);
  }

}
