/*
 * Declares its own _xpath, which hides the inherited field; both constructors set both to the same
 * path.
 */
package com.brirelio.apicore.xml;

public class XMLDifferenceDeletionException extends XMLDifferenceException {
  public XMLDifferenceDeletionException(String xpath) {
    super(xpath);
    this._xpath = xpath;
  };

  public XMLDifferenceDeletionException(String xpath, Throwable cause) {
    super(xpath, cause);
    this._xpath = xpath;
  }

  public String _xpath;
}
