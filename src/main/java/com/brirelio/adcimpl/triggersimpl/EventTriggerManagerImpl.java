/*
 * Keeps the application's event trigger definitions in a name-keyed table and passes each
 * whole-collection operation on to every definition: validation, XML writing and reading, and
 * validator registration through addToEVS and removeFromEVS. Creation and removal keep the table
 * and the event triggers validator in step, and removal is checked by the validator first. Reading
 * XML adds each parsed definition to the table without calling addToEVS, so loaded definitions are
 * registered only when addToEVS is called on this manager.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggerManager;
import com.brirelio.adcimpl.ADCHashTable;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EventTriggerManagerImpl
    extends ADCObjectImpl
    implements EventTriggerManager
{
    /**
     * Maps each definition's name to the definition; every add call in this class stores an
     * EventTriggerDefinitionImpl, which the casts below rely on.
     */
    private ADCHashTable _eventTriggers = new ADCHashTable();

    public EventTriggerManagerImpl(ApplicationImpl application,
                                   ADCObject parent)
    {
        super(application, parent);
    }

    public EventTriggerDefinition findEventTriggerDefinitionByName(String
        eventTriggerName)
    {
        return (EventTriggerDefinition) _eventTriggers.get(eventTriggerName);
    }

    public String[] getEventTriggerDefinitionNames()
    {
        return _eventTriggers.getNames();
    }

    public int size()
    {
        return _eventTriggers.size();
    }

    public EventTriggerDefinition createEventTriggerDefinition(String eventTriggerName) throws InvalidApplicationException
    {
        // The definition is parented to this manager and named before addToEVS and initiaize, so
        // both run on a named object; it joins the table only after they return, so an exception
        // from either leaves the table unchanged.
        EventTriggerDefinitionImpl result =
            new EventTriggerDefinitionImpl(_application, this);
        result.setName(eventTriggerName);
        result.addToEVS();
        result.initiaize();
        _eventTriggers.add(result);
        return result;
    }

    public void removeEventTriggerDefinition(String eventTriggerName) throws InvalidApplicationException
    {
        // The validator check runs before anything changes, so a rejection thrown here leaves both
        // validator and table untouched; the definition is unregistered from the validator while
        // it is still in the table.
        getValidator().getEventTriggersValidator().
            testRemoveEventTrigger(eventTriggerName);
        EventTriggerDefinitionImpl definition =
            (EventTriggerDefinitionImpl) findEventTriggerDefinitionByName(
                eventTriggerName);
        definition.removeFromEVS();
        _eventTriggers.remove(eventTriggerName);

    }

    public boolean validate() throws InvalidApplicationException
    {
        // The compound &= never short-circuits, so every definition is validated even after a
        // failure; results true, false, true give false after all three calls.
        boolean valid = true;
        for (Iterator iter = _eventTriggers.iterator(); iter.hasNext(); )
        {
            EventTriggerDefinitionImpl eventTriggerDefinition =
                (EventTriggerDefinitionImpl) iter.next();
            valid &= eventTriggerDefinition.validate();
        }
        return valid;

    }

    public void toXML(Document documentElement,
                      Element element)
    {
        for (Iterator iter = _eventTriggers.iterator(); iter.hasNext(); )
        {
            // Each definition gets its own new eventTriggerDefinition child of the given element,
            // written in table iteration order.
            Element childElement = ADCXMLHelper.createChildElement(documentElement,
                element, "eventTriggerDefinition");
            ( (EventTriggerDefinitionImpl) iter.next()).toXML(documentElement,
                childElement);
        }

    }

    public void fromXML(Element element) throws InvalidXMLException,
        InvalidApplicationException
    {
        List eventTriggerElements = ADCXMLHelper.getChildElements(element,
            "eventTriggerDefinition");
        for (Iterator elementIterator = eventTriggerElements.iterator();
             elementIterator.hasNext(); )
        {
            // Each definition is filled from XML before it is added to the table, so a parse
            // exception stops the loop with the earlier definitions already added.
            Element eventTriggerElement = (Element) elementIterator.next();
            EventTriggerDefinitionImpl eventTriggerDefinition =
                new EventTriggerDefinitionImpl(_application, this);
            eventTriggerDefinition.fromXML(eventTriggerElement);
            _eventTriggers.add(eventTriggerDefinition);
        }
    }

    public ADCObject[] getReferences(boolean includeOptional)
    {
        return null;
    }

    public void addToEVS()
    {
        ADCObjectImpl eventTriggerDefinition;
        // The update clause runs after the body has fetched the next element, so each definition's
        // addToEVS is called once, in iteration order; an empty table makes no calls.
        for (Iterator iterator = _eventTriggers.iterator(); iterator.hasNext();
             eventTriggerDefinition.addToEVS())
        {
            eventTriggerDefinition = (ADCObjectImpl) iterator.next();
        }

    }

    public void removeFromEVS()
    {
        ADCObjectImpl eventTriggerDefinition;
        // Same pattern as addToEVS: the update clause unregisters each definition just after the
        // body fetches it.
        for (Iterator iterator = _eventTriggers.iterator(); iterator.hasNext();
             eventTriggerDefinition.removeFromEVS())
        {
            eventTriggerDefinition = (ADCObjectImpl) iterator.
                next();
        }

    }

}
