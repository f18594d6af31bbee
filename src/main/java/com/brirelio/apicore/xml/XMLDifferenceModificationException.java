/*
 * Records a changed value at xpath: _value0 comes from the first tree and _value1 from the second,
 * each either element text or an attribute value.
 */
package com.brirelio.apicore.xml;

public class XMLDifferenceModificationException extends
    XMLDifferenceException {
  public XMLDifferenceModificationException(String xpath, String value0,
      String value1) {
    super(xpath);
    _value0 = value0;
    _value1 = value1;
  }

  public XMLDifferenceModificationException(String xpath, String value0,
      String value1, Throwable cause) {
    super(xpath, cause);
    _value0 = value0;
    _value1 = value1;
  }

  public String _value0, _value1;
}
