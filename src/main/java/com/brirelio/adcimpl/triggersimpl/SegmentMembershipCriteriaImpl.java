/*
 * Membership criteria tied to a named segment. It adds a segment reference to the inherited
 * membership change: the reference is checked by the event triggers validator under the trigger
 * name, stored, then reported to the validator. In XML the inherited attribute goes on the
 * criteria element and the segment name on a segmentRef child. Reading sets the membership change
 * first and then the segment, each through its setter so both are checked.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.SegmentMembershipCriteria;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SegmentMembershipCriteriaImpl
    extends MembershipCriteriaImpl
    implements SegmentMembershipCriteria
{
    private String _segmentName;

    public SegmentMembershipCriteriaImpl(ApplicationImpl application,
                                         ADCObject parent)
    {
        super(application, parent);
    }

    public String getSegmentRef()
    {
        return _segmentName;
    }

    public void setSegmentRef(String segmentName) throws
        InvalidApplicationException
    {
        // Checked before assignment, so an exception from the validator leaves the old reference
        // and the validator state unchanged.
        validateCriteriaSegment(segmentName);
        _segmentName = segmentName;
        getValidator().getEventTriggersValidator().
            updateEventTriggerCriteriaSegmentName(segmentName,
                                                  getEventTriggerName());
    }

    public boolean validateCriteriaSegment(String segmentName) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testEventTriggerCriteriaSegmentName(segmentName,
                                                  getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        // The non-short-circuit & runs the segment check even when the membership change check
        // fails.
        return super.validate() & validateCriteriaSegment(_segmentName);
    }

    public void toXML(Document documentElement, Element element)
    {
        // The superclass writes its membershipChange attribute onto the same element before the
        // segmentRef child is added.
        super.toXML(documentElement, element);
        Element childElement = ADCXMLHelper.createChildElement(documentElement,
            element, "segmentRef");
        ADCXMLHelper.setAttributeValue(childElement, "name", getSegmentRef());


    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        // The inherited change type is read and validated before the segment reference.
        super.fromXML(element);
        Element matchElement = ADCXMLHelper.getChildElement(element,
            "segmentRef", false);
        String segmentName = ADCXMLHelper.getStringAttributeValue(matchElement,
            "name", false, null);
        // The setter validates the name and sends it to the validator, as a direct call would.
        setSegmentRef(segmentName);

    }


    public ADCObject[] getReferences(boolean includeOptional)
    {
        return null;
    }

    public void addToEVS()
    {
    }

    public void removeFromEVS()
    {
    }

}
