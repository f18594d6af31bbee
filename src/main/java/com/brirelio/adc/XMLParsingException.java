/*
 * Holds the XML text and the reason for the parse failure, both stored as passed in. Only the
 * second constructor chains a cause.
 */
package com.brirelio.adc;

public class XMLParsingException extends InvalidXMLException
{
  public String _xml;
  public String _reason;

  /**
   * With no explicit super call, this constructor relies on the parent's no-argument constructor.
   */
  public XMLParsingException(String xml, String reason)
  {
    _xml = xml;
    _reason = reason;
  }

  public XMLParsingException(String xml, String reason, Throwable cause)
  {
    super(cause);
    _xml = xml;
    _reason = reason;
  }

  public String getXML()
  {
    return _xml;
  }

  public String getReason()
  {
    return _reason;
  }
}
