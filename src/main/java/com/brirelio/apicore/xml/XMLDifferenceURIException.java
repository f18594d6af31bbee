/*
 * Records a namespace mismatch at xpath; _uri0 and _uri1 are the raw URIs of the first and second
 * node and may be null.
 */
package com.brirelio.apicore.xml;

public class XMLDifferenceURIException extends XMLDifferenceException {
  public XMLDifferenceURIException(String xpath, String uri0, String uri1) {
    super(xpath);
    _uri0 = uri0;
    _uri1 = uri1;
  }

  public XMLDifferenceURIException(String xpath, String uri0, String uri1, Throwable cause) {
    super(xpath, cause);
    _uri0 = uri0;
    _uri1 = uri1;
  }

  public String _uri0, _uri1;
}
