/*
 * Implements the any-change kind of trigger criteria, which owns one trigger expression created
 * with this object as its parent. Validation, XML reading and writing, and validator registration
 * all pass through to that expression. In XML the expression sits under a triggerExpression child
 * element, and addToEVS sends the expression's current text to the event-triggers validator under
 * the owning trigger's name.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.AnyChangeCriteria;
import com.brirelio.adc.triggers.AnyChangeTriggerExpression;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AnyChangeCriteriaImpl extends CriteriaImpl implements AnyChangeCriteria {
    /**
     * Assigned only in the constructor and never replaced, so every method here can use it without
     * a null check.
     */
    private AnyChangeTriggerExpressionImpl _expression;

    public AnyChangeCriteriaImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent, EventTriggerCriteriaTypes.ANY_CHANGE);
        // Passing this as parent lets the expression read the trigger name back through
        // getEventTriggerName.
        _expression = new AnyChangeTriggerExpressionImpl(application, this);
    }

    public AnyChangeTriggerExpression getTriggerExpression() {
        return _expression;
    }

    public boolean validate() throws InvalidApplicationException {
        return _expression.validate();
    }

    public void toXML(Document document, Element element) {
        Element expressionElement = ADCXMLHelper.createChildElement(document, element, "triggerExpression");
        _expression.toXML(document, expressionElement);
    }

    public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException {
        Element expressionElement = ADCXMLHelper.getChildElement(element, "triggerExpression", false);
        _expression.fromXML(expressionElement);
    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }

    /**
     * The expression's own addToEVS does nothing, so its text reaches the validator on
     * registration only through this call, together with the trigger name.
     */
    public void addToEVS() {
        getValidator().getEventTriggersValidator().
            updateAnyChangeTriggerExpression(_expression.getText(), getEventTriggerName());
    }

    public void removeFromEVS() {

    }
}
