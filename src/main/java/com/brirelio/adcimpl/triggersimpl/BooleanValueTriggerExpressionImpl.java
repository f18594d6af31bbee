/*
 * Represents one entry in a boolean-value criteria's ordered expression list. Its trigger name,
 * position and the list size are all read from the parent BooleanValueCriteriaImpl at call time,
 * so they follow any reordering. setText and validateText pass the name and position to the
 * event-triggers validator, and the EVS methods add the expression or remove it by position.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.triggers.BooleanValueTriggerExpression;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.BooleanExpressionImpl;

public class BooleanValueTriggerExpressionImpl extends BooleanExpressionImpl implements BooleanValueTriggerExpression {
    public BooleanValueTriggerExpressionImpl(ApplicationImpl application,
                     ADCObject parent) {
        super(application, parent);
    }

    public String getEventTriggerName() {
        BooleanValueCriteriaImpl parent = (BooleanValueCriteriaImpl)_parent;
        return parent.getEventTriggerName();
    }

    public int getPosition() {
        BooleanValueCriteriaImpl parent = (BooleanValueCriteriaImpl)_parent;
        // Found by the parent list's lookup of this object, so it is meaningful only while the
        // expression is in that list.
        return parent.getPosition(this);
    }


    public int getSize() {
        BooleanValueCriteriaImpl parent = (BooleanValueCriteriaImpl)_parent;
        return parent.size();
    }

    public void setText(String text) throws InvalidApplicationException {
        setTextInternal(text);
        getValidator().getEventTriggersValidator().updateBooleanValueTriggerExpression(text, getEventTriggerName(), getPosition());
    }

    protected boolean validateText(String text) throws InvalidApplicationException {
        return getValidator().getEventTriggersValidator().testBooleanValueTriggerExpression(text, getEventTriggerName(), getPosition(), getSize());
    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }

    public void addToEVS() {
        getValidator().getEventTriggersValidator().addBooleanValueTriggerExpression(this);
    }

    /**
     * Passes an explicit position and the current list size to the validator, rather than the
     * expression alone.
     */
    public void addToEVS(int position) {
        getValidator().getEventTriggersValidator().addBooleanValueTriggerExpression(this, position, getSize());
    }

    public void removeFromEVS() {
        // Removal is keyed by trigger name and current position, so it must run while the
        // expression is still in the parent list.
        getValidator().getEventTriggersValidator().removeBooleanValueTriggerExpression(getEventTriggerName(), getPosition());
    }
}
