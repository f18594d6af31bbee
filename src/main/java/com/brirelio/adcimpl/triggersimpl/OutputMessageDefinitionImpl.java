/*
 * Holds the ordered output fields of one event trigger in a list, where each field's position is
 * its index, and keeps the event triggers validator in step as fields are created, moved and
 * removed. Fields ask this object for the trigger name, their own position and the field count, so
 * a field is put into the list before it is registered or parsed. Validation and XML writing walk
 * the list in order, and this object's own addToEVS and removeFromEVS do nothing.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.OutputFieldDefinition;
import com.brirelio.adc.triggers.OutputMessageDefinition;
import com.brirelio.adcimpl.ADCList;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OutputMessageDefinitionImpl
    extends ADCObjectImpl
    implements OutputMessageDefinition
{
    private ADCList _outputFieldDefinitions = new ADCList();

    public OutputMessageDefinitionImpl(ApplicationImpl application,
                                       ADCObject parent)
    {
        super(application, parent);
    }

    public OutputFieldDefinition findOutputFieldDefinitionByPosition(int
        position)
    {
        return (OutputFieldDefinition) _outputFieldDefinitions.get(position);
    }

    public int size()
    {
        return _outputFieldDefinitions.size();
    }

    public int getPosition(OutputFieldDefinitionImpl outputFieldDefinition)
    {
        return _outputFieldDefinitions.getPosition(outputFieldDefinition);
    }

    protected OutputFieldDefinition getOutputFieldDefinition(int position) throws
        InvalidApplicationException
    {
        OutputFieldDefinition field = findOutputFieldDefinitionByPosition(
            position);
        // A missing position becomes an ADCSystemException that names it, so move and remove fail
        // before touching the validator or the list.
        if (field == null)
            throw new ADCSystemException("OutputFieldDefinition at " +
                                         position +
                                         " not found!!.");
        return field;
    }

    public String getEventTriggerName()
    {
        return ((EventTriggerDefinitionImpl)_parent).getName();
    }

    public OutputFieldDefinition createOutputFieldDefinition(String outputFieldName) throws InvalidApplicationException
    {
        // The name is set, and can be rejected, before the list changes; the field is appended
        // before addToEVS, so it is already part of this message when registered.
        OutputFieldDefinitionImpl result =
            new OutputFieldDefinitionImpl(_application, this);
        result.setName(outputFieldName);
        _outputFieldDefinitions.add(result);
        result.addToEVS();
        return result;
    }

    public OutputFieldDefinition createOutputFieldDefinition(String outputFieldName,
                                         int position) throws
        InvalidApplicationException
    {
        OutputFieldDefinitionImpl result =
            new OutputFieldDefinitionImpl(_application, this);
        result.setName(outputFieldName);
        // After the insert the list size counts the new field: inserting at 1 into a message of 3
        // fields makes addToEVS(1) pass position 1 and size 4 to the validator.
        _outputFieldDefinitions.add(position, result);
        result.addToEVS(position);
        return result;
    }

    //moves a field from position1 by the offset position2.
    public void moveOutputFieldDefinition(int position1,
                                          int position2) throws
        InvalidApplicationException
    {
        // Looking up the field first makes an unknown position1 throw early; the validator
        // receives the target position1 plus the offset, so position1 2 with position2 -1 targets
        // 1. The test runs before the reposition, and the list is moved last with the offset as
        // given.
        OutputFieldDefinitionImpl field =
            (OutputFieldDefinitionImpl) getOutputFieldDefinition(position1);
        getValidator().getEventTriggersValidator().
            testRepositionOutputFieldDefinition(position1,
                                                position1 + position2,
                                                getEventTriggerName(), size(),
                                                field.getName());
        getValidator().getEventTriggersValidator().
            repositionOutputFieldDefinition(position1, position1 + position2,
                                            getEventTriggerName(), size());

        _outputFieldDefinitions.move(position1, position2);
    }

    public void removeOutputFieldDefinition(int position) throws
        InvalidApplicationException
    {
        OutputFieldDefinitionImpl field =
            (OutputFieldDefinitionImpl) getOutputFieldDefinition(position);
        // Unregistered first, while the field is still in the list, because its removeFromEVS
        // reads its position from this list.
        field.removeFromEVS();
        _outputFieldDefinitions.remove(position);
    }

    public boolean validate() throws InvalidApplicationException
    {
        boolean valid = true;
        for (Iterator iter = _outputFieldDefinitions.iterator(); iter.hasNext(); )
        {
            OutputFieldDefinitionImpl outputFieldDefinition =
                (OutputFieldDefinitionImpl) iter.next();
            // &= never short-circuits, so every field is validated even after one fails.
            valid &= outputFieldDefinition.validate();
        }
        return valid;

    }


    public void toXML(Document documentElement, Element element)
    {
        for (Iterator iter = _outputFieldDefinitions.iterator(); iter.hasNext(); )
        {
            // Fields are written in list order, each into its own outputFieldDefinition child, so
            // reading them back in document order restores their positions.
            Element childElement =
                ADCXMLHelper.createChildElement(documentElement, element,
                                                "outputFieldDefinition");
            ((OutputFieldDefinitionImpl)iter.next()).toXML(documentElement, childElement);
        }

    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        List outElements = ADCXMLHelper.getChildElements(element,
                "outputFieldDefinition");
        for (Iterator iter = outElements.iterator(); iter.hasNext(); )
        {
           OutputFieldDefinitionImpl outputFieldDefinition = new OutputFieldDefinitionImpl (_application, this);
           // Added to the list before parsing, because the field's fromXML calls addToEVS and
           // position lookups that read this list.
           _outputFieldDefinitions.add(outputFieldDefinition);
           Element outElement = (Element)iter.next();
           outputFieldDefinition.fromXML(outElement);
        }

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
