package com.brirelio.apicore.parserjni;

/**
Exception indicating that a Statement was expected. - that is, an ACTION keyword
was used, indicating that a statement list is expected and a value type
expression (Condition, Arithmetic or String Expression) was provided.
This error can be raised in both LTScript and the Editor.
*/
public class LtScriptStatementExpectedException extends EVSParseLtScriptException
{
  /**
   * Raised with the expression given where a statement list was expected; the expression is stored
   * in _expression.
   */
  public
  LtScriptStatementExpectedException( String objectType,
  																			 Object objectName,
																				 String expression,
                                         int objectTypeCode,
                                         String returnType)
  {
    super(objectType, objectName, objectTypeCode,  returnType);
    _expression = expression;
  }

  public
  LtScriptStatementExpectedException( String objectType,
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
