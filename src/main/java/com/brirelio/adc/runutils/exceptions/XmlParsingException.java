package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when an XML document cannot be parsed.
*/

public class XmlParsingException extends UtilityException
{
	/**
	 * Error number 29. XmlReader puts the parser's message first and the file path after it.
	 */
	public XmlParsingException (String reason)
	{
		super(29, "XmlParsingException", reason);
	}
}
