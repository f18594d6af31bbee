/*
 * The expression that computes one output field of an event trigger's output message. It owns no
 * identity of its own: the trigger name, field name and position are all read live from the parent
 * OutputFieldDefinitionImpl, so after a field is moved the expression reports its new position.
 * Text checks and updates are sent to the event triggers validator keyed by trigger name and
 * position, and the owning field handles registration.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.OutputExpression;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ExpressionImpl;

public class OutputExpressionImpl
    extends ExpressionImpl
    implements OutputExpression
{
    public OutputExpressionImpl(ApplicationImpl application,
                                ADCObject parent)
    {
        super(application, parent);
    }

    public String getEventTriggerName()
    {
        return ( (OutputFieldDefinitionImpl) _parent).getEventTriggerName();
    }

    public String getOutputFieldName()
    {
        return ( (OutputFieldDefinitionImpl) _parent).getName();
    }

    public int getPosition()
    {
        // Position is computed on each call from the parent message's list, never cached here.
        return ( (OutputFieldDefinitionImpl) _parent).getPosition();
    }

    public void setText(String text) throws InvalidApplicationException
    {
        // Stored first, then pushed to the validator under trigger name and current position; for
        // a field now at index 2, the update is keyed by position 2.
        setTextInternal(text);
        getValidator().getEventTriggersValidator().
            updateOutputExpression(text, getEventTriggerName(), getPosition());
    }

    protected boolean validateText(String text) throws
        InvalidApplicationException
    {
        // The check also passes the field name, which the update in setText does not send.
        return getValidator().getEventTriggersValidator().
            testOutputExpression(text, getEventTriggerName(), getPosition(),
                                 getOutputFieldName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        return super.validate();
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
