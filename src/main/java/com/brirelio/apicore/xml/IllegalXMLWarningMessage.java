/*
 * Concrete IllegalXMLMessage told apart only by its class; adds no state.
 */
package com.brirelio.apicore.xml;

public class IllegalXMLWarningMessage extends IllegalXMLMessage {
  public IllegalXMLWarningMessage(int lineno, int columnno, String message) {
    super(lineno, columnno, message);
  }
}
