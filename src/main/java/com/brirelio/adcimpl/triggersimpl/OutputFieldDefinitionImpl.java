/*
 * One named field of an event trigger's output message, owning the output expression that computes
 * it. Trigger name, position and field count are all obtained from the parent
 * OutputMessageDefinitionImpl, so the field must be in that message's list before any of them is
 * asked for. The event triggers validator is told of additions and removals by position, and its
 * name check uses the trigger name. XML reading registers the field after its name is read and
 * before its expression is read.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.OutputExpression;
import com.brirelio.adc.triggers.OutputFieldDefinition;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OutputFieldDefinitionImpl
    extends ADCNamedObjectImpl
    implements OutputFieldDefinition
{
    private OutputExpressionImpl _outputExpression;

    public OutputFieldDefinitionImpl(ApplicationImpl application,
                                     ADCObject parent)
    {
        super(application, parent);
        // Passing this as parent is required, because the expression casts its parent to this
        // class to find name and position.
        _outputExpression = new OutputExpressionImpl(application, this);
    }

    public OutputExpression getOutputExpression()
    {
        return _outputExpression;
    }

    public String getEventTriggerName()
    {
        return ( (OutputMessageDefinitionImpl) _parent).getEventTriggerName();
    }

    public int getPosition()
    {
        // The position is this field's index in the parent's list, so it changes when fields
        // before it are inserted, moved or removed.
        return ( (OutputMessageDefinitionImpl) _parent).getPosition(this);
    }

    public int getSize()
    {
        return ( (OutputMessageDefinitionImpl) _parent).size();
    }

    public void setName(String argName) throws InvalidApplicationException
    {
        setNameInternal(argName);
    }

    protected boolean validateName(String name) throws
        InvalidApplicationException
    {
        return getValidator().getEventTriggersValidator().
            testOutputFieldDefinitionName(name, getEventTriggerName());
    }

    public boolean validate() throws InvalidApplicationException
    {
        // The non-short-circuit & validates the expression even when the name check fails.
        return super.validate() & _outputExpression.validate();
    }

    public void toXML(Document documentElement, Element element)
    {
        // The superclass writes its part onto the element itself; the expression goes into a new
        // outputExpression child.
        super.toXML(documentElement, element);
        Element childElement;
        childElement = ADCXMLHelper.createChildElement(documentElement,
            element, "outputExpression");
        _outputExpression.toXML(documentElement, childElement);
    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        super.fromXML(element);
        // Registration comes after the name is read and before the expression is read, so any
        // expression update keyed by trigger name and position comes after the field is
        // registered.
        addToEVS();
        Element childElement = ADCXMLHelper.getChildElement(element,
            "outputExpression", false);
        _outputExpression.fromXML(childElement);
    }

    public ADCObject[] getReferences(boolean includeOptional)
    {
        return null;
    }

    public void addToEVS()
    {
        getValidator().getEventTriggersValidator().
            addOutputFieldDefinition(this);
    }

    public void addToEVS(int position)
    {
        // getSize reads the parent's count, which already includes this field when called from
        // createOutputFieldDefinition with a position.
        getValidator().getEventTriggersValidator().
            addOutputFieldDefinition(this, position, getSize());
    }

    public void removeFromEVS()
    {
        // The position is read from the parent list, so this must run while the field is still in
        // it, as removeOutputFieldDefinition does.
        getValidator().getEventTriggersValidator().
            removeOutputFieldDefinition(getEventTriggerName(),
                                        getPosition());
    }

}
