/*
 * A filter that limits an event trigger to one named state. Each new state name is checked by the
 * event triggers validator under the trigger name, stored, and then reported to the validator. The
 * name is written as the name attribute of a stateRef child element and read back through the same
 * setter, so loaded names are checked and reported as well. addToEVS does nothing here, and
 * removal comes from FilterImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.FilterTypes;
import com.brirelio.adc.triggers.StateFilter;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StateFilterImpl
    extends FilterImpl
    implements StateFilter
{
    private String _stateName;

    public StateFilterImpl(ApplicationImpl application,
                           ADCObject parent)
    {
        super(application, parent, FilterTypes.STATE);
    }

    public String getFilterState()
    {
        return _stateName;
    }

    public void setFilterState(String stateName) throws
        InvalidApplicationException
    {
        // The check runs before assignment, so an exception from it leaves the previous state name
        // and the validator state unchanged.
        validateFilterState(stateName);
        _stateName = stateName;
        getValidator().getEventTriggersValidator().
            updateEventTriggerFilterStateName(stateName, getEventTriggerName());
    }

    public boolean validateFilterState(String stateName) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testEventTriggerFilterStateName(stateName, getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        // Rechecks the stored name, which stays null until setFilterState has run.
        return validateFilterState(_stateName);
    }

    public void toXML(Document documentElement, Element element)
    {
        // The state name lives on a stateRef child, matching the element that fromXML reads.
        Element childElement =
            ADCXMLHelper.createChildElement(documentElement, element,
                                            "stateRef");
        ADCXMLHelper.setAttributeValue(childElement, "name", getFilterState());

    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        Element childElement = ADCXMLHelper.getChildElement(element, "stateRef", false);
        String stateName =
            ADCXMLHelper.getStringAttributeValue(childElement, "name", false, null);
        // The setter validates the loaded name and reports it to the validator.
        setFilterState(stateName);
    }


    public void addToEVS()
    {
    }

}
