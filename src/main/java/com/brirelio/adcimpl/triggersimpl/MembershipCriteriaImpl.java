/*
 * Base for event trigger criteria that react to a membership change. It holds the change type,
 * which is null until set, checks each value with the event triggers validator under the trigger
 * name, and stores it as a membershipChange attribute directly on the given element. Subclasses
 * add their own checks and call super for this part.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adc.triggers.MembershipCriteria;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class MembershipCriteriaImpl
    extends CriteriaImpl
    implements MembershipCriteria
{
    MembershipChangeTypes _membershipChangeType;

    public MembershipCriteriaImpl(ApplicationImpl application,
                                  ADCObject parent)
    {
        super(application, parent, EventTriggerCriteriaTypes.MEMBERSHIP);
    }

    public MembershipChangeTypes getMembershipChange()
    {
        return _membershipChangeType;
    }

    public void setMembershipChange(MembershipChangeTypes changeType) throws
        InvalidApplicationException
    {
        // The check runs before assignment, so an exception from the validator leaves the old
        // value in place; the returned boolean is not used here.
        validateMembershipChange(changeType);
        _membershipChangeType = changeType;
    }

    public boolean validateMembershipChange(MembershipChangeTypes changeType) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testEventTriggerMembershipChange(changeType,
                                               getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        // Checks the value currently held, which is null if setMembershipChange was never called.
        return validateMembershipChange(_membershipChangeType);
    }

    public void toXML(Document documentElement, Element element)
    {
        // Written on the criteria's own element, not on a child, so subclasses can add child
        // elements next to it.
        ADCXMLHelper.setAttributeValue(element, "membershipChange",
                                       getMembershipChange());
    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        // Reads go through setMembershipChange, so loaded values pass the same validator check;
        // null is the default passed for a missing attribute.
        setMembershipChange(ADCXMLHelper.getMembershipChangeTypesAttributeValue(
            element, "membershipChange", false, null));

    }

}
