/*
 * A boolean expression used as an event trigger's filter condition. It checks and records its text
 * with the event triggers validator under the trigger name, which it gets from its parent
 * ExpressionFilterImpl. Its own addToEVS and removeFromEVS do nothing, because the owning filter
 * handles registration.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.triggers.FilterExpression;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.BooleanExpressionImpl;

public class FilterExpressionImpl
    extends BooleanExpressionImpl
    implements FilterExpression
{
    public FilterExpressionImpl(ApplicationImpl application,
                                ADCObject parent)
    {
        super(application, parent);
    }

    public String getEventTriggerName()
    {
        // The cast requires the parent to be an ExpressionFilterImpl, as the constructor of that
        // class arranges.
        return ( (ExpressionFilterImpl) _parent).getEventTriggerName();
    }

    public void setText(String text) throws InvalidApplicationException
    {
        // The text is stored before the validator update, so an exception thrown by
        // setTextInternal stops the update from being sent.
        setTextInternal(text);
        getValidator().getEventTriggersValidator().
            updateEventTriggerFilterExpression(text, getEventTriggerName());
    }

    protected boolean validateText(String text) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testEventTriggerFilterExpression(text, getEventTriggerName());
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
