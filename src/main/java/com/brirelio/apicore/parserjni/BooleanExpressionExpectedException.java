package com.brirelio.apicore.parserjni;

/**
Exception indicating that a boolean expression was expected  -
that is, a Boolean Condition and not a String Expression or Arithmetic Expression
is expected. This error user when a boolean expression is
expected in:

-Event Definition
-State Definition
-Segment Definition
*/

public class BooleanExpressionExpectedException extends EVSParseLtScriptException
{
  /**
   * The expression is kept here; the rest identifies the object to the superclasses.
   */
  public
  BooleanExpressionExpectedException( String objectType,
  																			 Object objectName,
																				 String expression,
                                         int objectTypeCode,
                                         String returnType)
  {
    super(objectType, objectName, objectTypeCode,  returnType);
    _expression = expression;
  }

  public
  BooleanExpressionExpectedException( String objectType,
  																			 Object objectName,
																				 String expression,
                                         int objectTypeCode,
                                         String returnType,
                                         Throwable cause)
  {
    super(objectType, objectName, objectTypeCode, returnType, cause);
    _expression = expression;
  }

  public int
  getErrorCode()
  {
    // Integer.parseInt throws NumberFormatException if the group code is not a decimal integer.
    return Integer.parseInt(getGroupCode());
  }

	public String _expression;
}
