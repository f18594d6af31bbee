/*
 * Concrete IllegalXMLMessage told apart only by its class; adds no state.
 */
package com.brirelio.apicore.xml;

public class IllegalXMLErrorMessage extends IllegalXMLMessage {
  public IllegalXMLErrorMessage(int lineno, int columnno, String message) {
    super(lineno, columnno, message);
  }
}
