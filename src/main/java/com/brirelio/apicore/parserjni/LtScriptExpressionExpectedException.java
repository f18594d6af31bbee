package com.brirelio.apicore.parserjni;

/**
Exception indicating that an action a value type expression was expected.
This exception can be thrown in the context of a process, function or
flow definition, depending on whether the ACTION keyword is specified.
This error is used when either a Boolean Expression is expected, or when
a String Expression is expected type but Arithmetic Expression was provided.
*/
public class LtScriptExpressionExpectedException extends EVSParseLtScriptException
{
  /**
   * The expression is kept here; the return type it should have had goes to the superclass.
   */
  public
  LtScriptExpressionExpectedException(
    String objectType,
    Object objectName,
    String expression,
    int objectTypeCode,
    String returnType)
  {
    super(objectType, objectName, objectTypeCode,  returnType);
    _expression = expression;
  }

  public
  LtScriptExpressionExpectedException(
    String objectType,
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
    // Integer.parseInt throws NumberFormatException if the group code is not numeric.
    return Integer.parseInt(getGroupCode());
  }

	public String _expression;
}
