/*
 * A filter that limits an event trigger to one named segment. Each new name is checked by the
 * event triggers validator under the trigger name, then stored and reported back to it, so the
 * validator's view follows every change made through the setter. The name is written as the name
 * attribute of a segmentRef child element, and reading goes through the same setter, so loaded
 * names are checked too. addToEVS does nothing here, while removal is inherited from FilterImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.FilterTypes;
import com.brirelio.adc.triggers.SegmentFilter;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SegmentFilterImpl
    extends FilterImpl
    implements SegmentFilter
{
    private String _segmentName;

    public SegmentFilterImpl(ApplicationImpl application,
                             ADCObject parent)
    {
        super(application, parent, FilterTypes.SEGMENT);
    }

    public String getFilterSegment()
    {
        return _segmentName;
    }

    public void setFilterSegment(String segmentName) throws
        InvalidApplicationException
    {
        // The check runs before the field changes, so an exception from it leaves both the old
        // name and the validator state untouched.
        validateFilterSegment(segmentName);
        _segmentName = segmentName;
        getValidator().getEventTriggersValidator().
            updateEventTriggerFilterSegmentName(segmentName,
                                                getEventTriggerName());

    }

    public boolean validateFilterSegment(String segmentName) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testEventTriggerFilterSegmentName(segmentName, getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        // Rechecks the stored name, which is null if no name was ever set.
        return validateFilterSegment(_segmentName);
    }

    public void toXML(Document documentElement, Element element)
    {
        // The segment name is held as a name attribute on a segmentRef child, the same shape that
        // fromXML reads.
        Element childElement = ADCXMLHelper.createChildElement(documentElement,
            element, "segmentRef");
        ADCXMLHelper.setAttributeValue(childElement, "name", getFilterSegment());

    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        Element childElement = ADCXMLHelper.getChildElement(element, "segmentRef", false);
        String segmentName =
            ADCXMLHelper.getStringAttributeValue(childElement, "name", false, null);
        // Routing through the setter both validates the loaded name and reports it to the
        // validator.
        setFilterSegment(segmentName);
    }


    public void addToEVS()
    {
    }

}
