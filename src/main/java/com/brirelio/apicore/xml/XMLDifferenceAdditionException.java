/*
 * Reports a node found only in the second tree, with xpath built from that root.
 */
package com.brirelio.apicore.xml;

public class XMLDifferenceAdditionException extends XMLDifferenceException {
  public XMLDifferenceAdditionException(String xpath) {
    super(xpath);
  };

  public XMLDifferenceAdditionException(String xpath, Throwable cause) {
    super(xpath, cause);
  }
}
