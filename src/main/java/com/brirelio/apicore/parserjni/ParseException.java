package com.brirelio.apicore.parserjni;

import com.brirelio.apicore.MessageCatalog;
import com.brirelio.apicore.BrirelioException;

/**
This exception occurs when the expression fails semantic checking.
*/
public class ParseException extends BrirelioException
{
	/**
	 * errorCode is a message catalog key, not a number; getErrorCode resolves it.
	 */
	public ParseException(int lineNumber, int offset, String errorCode, String parserMessage)
	{
		super();
		_lineNumber = lineNumber;
		_offset = offset;
		_errorCode = errorCode;
		_parserMessage = parserMessage;
	}
	public ParseException(int lineNumber, int offset, String errorCode, String parserMessage, Throwable cause)
	{
		super(cause);
		_lineNumber = lineNumber;
		_offset = offset;
		_errorCode = errorCode;
		_parserMessage = parserMessage;
	}
/**
  @return the error code for this exception instance, looked up as the
          group code of the message catalog entry for this exception's
          error code.
*/
	public int
	getErrorCode()
	{
		// Looks up the catalog on every call. NumberFormatException follows if the entry's group
		// code is not numeric.
		return Integer.parseInt(MessageCatalog.getCatalog().lookupEntry
														 (_errorCode).getGroupCode());
	}
	/**
	 * -1 means no object type; EVSParseException overrides this.
	 */
	public int
	getObjectTypeCode() { return -1; }
/**
  The line number.
  @serial
  */
	public int _lineNumber;
/**
  The offset.
  @serial
  */
	public int _offset;
/**
  The parser message.
  @serial
  */
	public String _parserMessage;
	private String _errorCode;
}
