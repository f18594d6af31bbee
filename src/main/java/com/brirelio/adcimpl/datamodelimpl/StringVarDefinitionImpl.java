/*
 * A string variable definition with an optional default value and a maximum length, 256 unless
 * changed. The default has to fit the maximum length, so each setter checks its own value and also
 * how it relates to the other one, through the variables validator. Both values are stored as the
 * "default" and "maxLength" attributes.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StringVarDefinitionImpl extends VariableDefinitionImpl implements StringVarDefinition
{
  public StringVarDefinitionImpl(ApplicationImpl app, ADCObject parent, boolean isMaster)
  {
    super(app, parent, isMaster, LtScriptTypes.STRING);
  }
  /**
   * null means no default, which validateDefaultValue always accepts.
   */
  private String _defaultValue;
  private int _maxLength = 256;
  /**
   * @return the default value, or null if none is set
   */
  public String getDefault()
  {
    return _defaultValue;
  }
  public int getMaxLength()
  {
    return _maxLength;
  }

  /**
   * Sets the defaultValue.
   * @param defaultValue The defaultValue to set
   */
  public void setDefault(String defaultValue) throws InvalidApplicationException
  {
    // Checked against the current maximum length; the boolean result is not checked, so only a
    // thrown exception blocks the assignment.
    validateDefaultValue(defaultValue);

    _defaultValue = defaultValue;
  }

  public void setMaxLength(int maxLength) throws InvalidApplicationException
  {
    // The new length is checked on its own and then against any existing default before it is
    // stored, for example a 6-character default with setMaxLength(4) is checked against 4.
    validateMaxLength(maxLength);
    // the current default has to fit the new length
    if (this.getDefault() != null)
      getValidator().getVariablesValidator().validateVariableDefaultValue(getName(), this.getDefault(), maxLength);
    _maxLength = maxLength;
  }
  public boolean validateDefaultValue(String value) throws InvalidApplicationException
  {
    // A null value is always allowed, so a default can be unset
    if (value == null) return true;

    // Uses the length currently in force, so the order of setMaxLength and setDefault calls
    // matters.
    return getValidator().getVariablesValidator().validateVariableDefaultValue(getName(), value, getMaxLength());
  }
  public boolean validateMaxLength(int maxLength) throws InvalidApplicationException
  {
    return getValidator().getVariablesValidator().validateStringVariableMaxLength(getName(), maxLength);
  }
  public boolean validate() throws InvalidApplicationException
  {
    // & runs all three checks even after one fails.
    return super.validate() & validateMaxLength(_maxLength) & validateDefaultValue(_defaultValue);
  }
  public void toXML(Document doc, Element xmlNode)
  {
    super.toXML(doc, xmlNode);
    ADCXMLHelper.setAttributeValue(xmlNode, "default", this.getDefault());
    ADCXMLHelper.setAttributeValue(xmlNode, "maxLength", new Integer(getMaxLength()));
  }
  public void fromXML(Element xmlNode) throws InvalidXMLException, InvalidApplicationException
  {
    super.fromXML(xmlNode);
    // The length is loaded before the default, so a saved default is checked against the saved
    // length, for example 1000, instead of the initial 256.
    setMaxLength(ADCXMLHelper.getIntegerAttributeValue(xmlNode, "maxLength", false, null));
    setDefault(ADCXMLHelper.getStringAttributeValue(xmlNode, "default", true, null));
  }
  public String getXMLTypeName()
   {
     return "StringVarDefinition";
   }

}
