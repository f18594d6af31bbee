/*
 * Holds one expression text that subclasses check through validateText. The text is stored only
 * after that check, and in XML it is the element's text content, read back through the subclass's
 * setText.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Expression;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class ExpressionImpl extends ADCObjectImpl implements Expression 
{
  private String _text = "";

  public ExpressionImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);
  }
  
  public String getText() { return _text; }
  
  protected void setTextInternal(String text) throws InvalidApplicationException
  {
    // The check runs before the assignment, so a text that throws leaves the old value in place;
    // the boolean result is not consulted here.
    validateText(text);
    _text = text;
  }
  
  public abstract void setText(String text) throws InvalidApplicationException;
  
  protected abstract boolean validateText(String text) throws InvalidApplicationException;

  public boolean validate() throws InvalidApplicationException
  {
    return validateText(_text);
  }
  
  public void toXML(Document document, Element element) 
  {
    ADCXMLHelper.setElementValue(document, element, getText());
  }
  
  public void fromXML(Element expressionElement) throws InvalidXMLException, InvalidApplicationException
  {
    String text = ADCXMLHelper.getStringElementValue(expressionElement, false, null);
    setText(text);
  }
}
