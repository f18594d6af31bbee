/*
 * Holds the text of an any-change criteria's trigger expression and keeps the event-triggers
 * validator in step with it. setText stores the text, then reports it under the trigger name, and
 * validateText asks the validator to test a candidate text. The trigger name is always read
 * through the parent, which must be an AnyChangeCriteriaImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.triggers.AnyChangeTriggerExpression;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ExpressionImpl;

public class AnyChangeTriggerExpressionImpl extends ExpressionImpl implements AnyChangeTriggerExpression {
    public AnyChangeTriggerExpressionImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
    }

    public String getEventTriggerName() {
        // The cast throws ClassCastException if the constructor was given a parent of any other
        // type.
        AnyChangeCriteriaImpl parent = (AnyChangeCriteriaImpl)_parent;
        return parent.getEventTriggerName();
    }

    public void setText(String text) throws InvalidApplicationException {
        // The validator is updated only after setTextInternal returns, and it receives the same
        // text.
        setTextInternal(text);
        getValidator().getEventTriggersValidator().updateAnyChangeTriggerExpression(text, getEventTriggerName());
    }

    protected boolean validateText(String text) throws InvalidApplicationException {
        return getValidator().getEventTriggersValidator().testAnyChangeTriggerExpression(text, getEventTriggerName());
    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }

    public void addToEVS() {

    }

    public void removeFromEVS() {

    }
}
