package com.brirelio.apicore.parserjni;

import com.brirelio.apicore.BrirelioSystemException;

/**
Indicates that the native expression parser failed to carry out a request
(an internal error of the parser, not an error in the expression).
*/

public class ParserException extends BrirelioSystemException
{
  public
  ParserException(String parserMessage)
  {
    super(parserMessage);
    _parserMessage = parserMessage;
  }

  public
  ParserException(String parserMessage, Throwable cause)
  {
    super(parserMessage, cause);
    _parserMessage = parserMessage;
  }

  /**
  The parser message.
  @serial
  */
  public String _parserMessage;
}
