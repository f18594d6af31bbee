/*
 * Adds a maximum length, 256 by default, to a string-typed field definition. The length is checked
 * through the fields validator with the field's name, format name and master flag, on set, in
 * validate and on load, and it is saved as the "maxLength" attribute.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.StringFieldDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StringFieldDefinitionImpl extends FieldDefinitionImpl implements StringFieldDefinition
{
  /**
   * Kept until setMaxLength is called, directly or through fromXML.
   */
  private int _maxLength = 256;
  public StringFieldDefinitionImpl(ApplicationImpl app, ADCObject parent, boolean isMaster)
  {
    super(app, parent, LtScriptTypes.STRING, isMaster);
  }
  public int getMaxLength()
  {
    return _maxLength;
  }

  /**
   * Sets the maxLength.
   * @param maxLength The maxLength to set
   */
  public void setMaxLength(int maxLength) throws InvalidApplicationException
  {
    // The boolean result is not checked, so only an exception from the validator stops the
    // assignment.
    validateMaxLength(maxLength);
    _maxLength = maxLength;
  }
  public boolean validateMaxLength(int maxLength) throws InvalidApplicationException
  {
    return getValidator().getFieldsValidator().validateStringFieldMaxLength(getName(), maxLength,
                                                                                getTransactionMessageFormatName(), this.isMaster());
  }
  public boolean validate() throws InvalidApplicationException
  {
    // & evaluates both checks even when the first fails.
    return super.validate() & validateMaxLength(_maxLength);
  }
  public void toXML(Document doc, Element xmlNode)
  {
    super.toXML(doc, xmlNode);
    ADCXMLHelper.setAttributeValue(xmlNode, "maxLength", new Integer(getMaxLength()));
  }
  public void fromXML(Element xmlNode) throws InvalidXMLException, InvalidApplicationException
  {
    super.fromXML(xmlNode);
    // Goes through setMaxLength, so a loaded length is validated like a set one.
    setMaxLength(ADCXMLHelper.getIntegerAttributeValue(xmlNode, "maxLength", false, null));
  } 
  public String getXMLTypeName()
  {
    return "StringFieldDefinition";
  }
 }
