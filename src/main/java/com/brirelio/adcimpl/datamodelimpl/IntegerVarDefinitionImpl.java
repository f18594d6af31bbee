/*
 * An integer-typed variable definition with an optional default value. The default is stored only
 * after the variables validator accepts it, and null, meaning no default, is always accepted. The
 * default is written to and read from the XML attribute "default", and reading goes through
 * setDefault, so a loaded value is checked the same way.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.IntegerVarDefinition;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation of IntegerVarDefinition
 */
public class IntegerVarDefinitionImpl extends VariableDefinitionImpl implements IntegerVarDefinition
{
	private Integer _defaultValue;
	private final static String XML_TYPE_NAME = "IntegerVarDefinition";

	public IntegerVarDefinitionImpl (ApplicationImpl s, ADCObject p, boolean isGlobal)
	{
		super(s, p, isGlobal, LtScriptTypes.INTEGER);
	}

	public Integer getDefault ()
	{
		return _defaultValue;
	}

	public void setDefault (Integer defaultValue)
	throws InvalidApplicationException
	{
		// Validation runs before assignment, so a rejected default throws and the previous value
		// stays in place.
		validateDefaultValue(defaultValue);
		_defaultValue = defaultValue;
	}

	public boolean validateDefaultValue (Integer defaultValue)
	throws InvalidApplicationException
	{
		if (defaultValue == null)
			return true;
		else
			return getValidator().getVariablesValidator().validateVariableDefaultValue(getName(), defaultValue);
	}

	public boolean validate() throws InvalidApplicationException
	{
		// The non-short-circuit & checks the default even when the base validation has already
		// failed.
		return super.validate() & validateDefaultValue(_defaultValue);
	}

	public void toXML(Document document, Element element)
	{
		super.toXML(document, element);
		ADCXMLHelper.setAttributeValue(element, "default", getDefault());
	}

	public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException
	{
		super.fromXML(element);
		// Going through setDefault makes a default read from XML pass the same validator check as
		// one set by a caller.
		setDefault(ADCXMLHelper.getIntegerAttributeValue(element, "default", true, null));
	}

	public String getXMLTypeName()
	{
		return XML_TYPE_NAME;
	}
}
