/*
 * Holds the application's global variables by reusing VariableCollectionImpl, which is constructed
 * with false as its third argument. validate, toXML and fromXML only delegate to it. The
 * collection has no EVS registration of its own, so addToEVS and removeFromEVS do nothing here.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation of GlobalVariablesManager
 */
public class GlobalVariablesManagerImpl extends VariableCollectionImpl implements GlobalVariablesManager
{
	public GlobalVariablesManagerImpl (ApplicationImpl s, ADCObject p)
	{
		super(s, p, false);
	}

	public boolean validate() throws InvalidApplicationException
	{
		return super.validate();
	}

	public void toXML(Document document, Element element)
	{
		super.toXML(document, element);
	}

	public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException
	{
		super.fromXML(element);
	}

	public void addToEVS()
	{
		/* intentionally left blank */
	}
	
	public void removeFromEVS()
	{
		/* intentionally left blank */
	}
}
