/*
 * Implements the boolean-value kind of trigger criteria: a transition type, FALSETOTRUE by
 * default, plus an ordered list of boolean trigger expressions. Every add, move and remove on the
 * list is mirrored to the event-triggers validator, and list positions are the positions the
 * validator is given. Validation, XML writing and XML reading walk the list in order, and addToEVS
 * and removeFromEVS cascade to each expression.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.BooleanExpression;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.BooleanValueCriteria;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypes;
import com.brirelio.adc.triggers.BooleanValueTriggerExpression;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adcimpl.ADCList;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BooleanValueCriteriaImpl extends CriteriaImpl implements BooleanValueCriteria {
    /**
     * Starts as FALSETOTRUE, so a new criteria has a type before fromXML or
     * setBooleanValueCriteriaType runs.
     */
    private BooleanValueCriteriaTypes _type = BooleanValueCriteriaTypes.FALSETOTRUE;
    /**
     * Holds only BooleanValueTriggerExpressionImpl entries; the casts in validate, toXML and the
     * EVS methods depend on that.
     */
    private ADCList _triggerExpressions = new ADCList();

    public BooleanValueCriteriaImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent, EventTriggerCriteriaTypes.BOOLEAN_VALUE);
    }

    public BooleanValueCriteriaTypes getBooleanValueCriteriaType() {
        return _type;
    }

    public BooleanValueTriggerExpression findBooleanTriggerExpressionByPosition(int position) {
        return (BooleanValueTriggerExpression)_triggerExpressions.get(position);
    }

    public int size() {
        return _triggerExpressions.size();
    }

    public int getPosition(BooleanExpression expression) {
        return _triggerExpressions.getPosition(expression);
    }

    /**
     * Turns a null lookup result into an ADCSystemException whose message carries the position,
     * e.g. position 5, so callers never receive null.
     */
    protected BooleanExpression getBooleanValueTriggerExpression(int position) throws InvalidApplicationException {
        BooleanValueTriggerExpression triggerExpression = findBooleanTriggerExpressionByPosition(position);
        if (triggerExpression == null) {
            throw new ADCSystemException("Boolean Value Trigger Expression at " + position + " not found!!.");
        }
        return triggerExpression;
    }

    public String getEventTriggerName() {
        // Same lookup as CriteriaImpl.getEventTriggerName; the parent must be an
        // EventTriggerDefinitionImpl or the cast fails.
        EventTriggerDefinitionImpl parent = (EventTriggerDefinitionImpl)_parent;
        return parent.getName();
    }

    public void setBooleanValueCriteriaType(BooleanValueCriteriaTypes type)
                                     throws InvalidApplicationException {
        // The boolean result of the check is ignored, so the type is assigned unless the validator
        // throws.
        validateBooleanValueCriteriaType(type);
        _type = type;
    }

    public BooleanValueTriggerExpression createBooleanTriggerExpression()

        throws InvalidApplicationException {
        // Appended before addToEVS so that, when the validator receives it, its getPosition and
        // getSize already reflect its place at the end of the list.
        BooleanValueTriggerExpressionImpl triggerExpression = new BooleanValueTriggerExpressionImpl(_application, this);
        _triggerExpressions.add(triggerExpression);
        triggerExpression.addToEVS();
        return triggerExpression;
    }

    /**
     * The target is currentPosition plus offset, e.g. from 2 with offset -1 the target is 1. The
     * validator is tested and then repositioned before the local list moves, so both sides see the
     * same order.
     */
    public void moveBooleanTriggerExpression(int currentPosition, int offset) throws InvalidApplicationException {
        // The lookup throws ADCSystemException for a missing position before the validator is
        // called.
        BooleanValueTriggerExpressionImpl test = (BooleanValueTriggerExpressionImpl)getBooleanValueTriggerExpression(currentPosition);
        getValidator().getEventTriggersValidator().
            testRepositionBooleanValueTriggerExpression(currentPosition, currentPosition + offset, getEventTriggerName(), size());
        getValidator().getEventTriggersValidator().
            repositionBooleanValueTriggerExpression(currentPosition, currentPosition + offset, getEventTriggerName(), size());
        _triggerExpressions.move(currentPosition, offset);
    }

    public void removeBooleanTriggerExpression(int position)
                                        throws InvalidApplicationException {
        BooleanValueTriggerExpressionImpl test = (BooleanValueTriggerExpressionImpl)getBooleanValueTriggerExpression(position);
        // removeFromEVS reads the expression's position from this list, so it must run before the
        // entry is removed.
        test.removeFromEVS();
        _triggerExpressions.remove(position);
    }

    public boolean validateBooleanValueCriteriaType(BooleanValueCriteriaTypes type)
                                         throws InvalidApplicationException {
        return getValidator().getEventTriggersValidator().validateBooleanValueCriteriaType(type, getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException {
        // Uses &= rather than returning at the first failure, so every expression's validate runs
        // even after one returns false.
        boolean okSoFar = validateBooleanValueCriteriaType(_type);
        for (Iterator it = _triggerExpressions.iterator(); it.hasNext();) {
            BooleanValueTriggerExpressionImpl triggerExpression = (BooleanValueTriggerExpressionImpl)it.next();
            okSoFar &= triggerExpression.validate();
        }
        return okSoFar;
    }

    public void toXML(Document document, Element element) {
        // Writes the type as the expressionValue attribute, then one booleanTriggerExpression
        // child per expression in list order, the order fromXML reads them back.
        ADCXMLHelper.setAttributeValue(element, "expressionValue", getBooleanValueCriteriaType());
        for (Iterator it = _triggerExpressions.iterator(); it.hasNext();) {
            Element expressionElement = ADCXMLHelper.createChildElement(document, element, "booleanTriggerExpression");
            BooleanValueTriggerExpressionImpl actionExpression = (BooleanValueTriggerExpressionImpl)it.next();
            actionExpression.toXML(document, expressionElement);
        }
    }

    /**
     * Order matters: the type is set, then the criteria registers itself, then each child is
     * appended, registered and only then loaded, so it already has a list position when addToEVS
     * and fromXML use it. While the list is still empty, the addToEVS call sends only the
     * criteria-level update.
     */
    public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException {
        BooleanValueCriteriaTypes type = ADCXMLHelper.getBooleanValueCriteriaTypesAttributeValue(element, "expressionValue",
                                      false, null);
        setBooleanValueCriteriaType(type);
        addToEVS();
        for (Iterator iter = ADCXMLHelper.getChildElements(element, "booleanTriggerExpression").iterator(); iter.hasNext(); ) {
            Element childElement = (Element)iter.next();
            BooleanValueTriggerExpressionImpl triggerExpression = new BooleanValueTriggerExpressionImpl(_application, this);
            _triggerExpressions.add(triggerExpression);
            triggerExpression.addToEVS();
            triggerExpression.fromXML(childElement);
        }
    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }

    public void addToEVS() {
        // Registers the criteria under the trigger name first, then each expression in list order.
        getValidator().getEventTriggersValidator().updateEventTriggerCriteriaBooleanValue(getEventTriggerName());
        for (Iterator iter = _triggerExpressions.iterator(); iter.hasNext(); ) {
            ADCObjectImpl child = (ADCObjectImpl)iter.next();
            child.addToEVS();
        }
    }

    public void removeFromEVS() {
        // Only the expressions are removed here; no criteria-level validator call is made.
        for (Iterator iter = _triggerExpressions.iterator(); iter.hasNext(); ) {
            ADCObjectImpl child = (ADCObjectImpl)iter.next();
            child.removeFromEVS();
        }
    }
}
