/*
 * Base for difference reports, holding the node path in _xpath; XMLDifferencer passes instances to
 * a handler instead of throwing them.
 */
package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioException;

public class XMLDifferenceException extends BrirelioException {
  public XMLDifferenceException(String xpath) {
    _xpath = xpath;
  };

  public XMLDifferenceException(String xpath, Throwable cause) {
    super(cause);
    _xpath = xpath;
  }


  public String _xpath;
}
