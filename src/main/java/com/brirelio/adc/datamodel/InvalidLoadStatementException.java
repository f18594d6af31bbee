/*
 * Message-format error for a load statement, carrying the script text and an integer position
 * besides the application, data model and format names. The constructors take the script before
 * the format name and the position after it. That order differs from the parent's argument order,
 * so arguments must be matched by meaning, not by place.
 */
package com.brirelio.adc.datamodel;

public class InvalidLoadStatementException extends InvalidTransactionMessageFormatException
{
  /**
   * Always set by both constructors; it is a plain int, so there is no null case to handle.
   */
  public int _position;
  public String _script;

  public InvalidLoadStatementException(String applicationName, String dataModelName, String script,
                                       String transactionMessageFormatName, int position)
  {
    super(applicationName, dataModelName, transactionMessageFormatName);
    _script = script;
    _position = position;
  }

  public InvalidLoadStatementException(String applicationName, String dataModelName, String script,
                                       String transactionMessageFormatName, int position,
                                       Throwable cause)
  {
    super(applicationName, dataModelName, transactionMessageFormatName, cause);
    _script = script;
    _position = position;
  }

  public int getPosition()
  {
    return _position;
  }

  public String getScript()
  {
    return _script;
  }
}
