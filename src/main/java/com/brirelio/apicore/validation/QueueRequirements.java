/*
 * Reads an application DOM's event trigger definitions into QueueRequirement objects: an ordered
 * list of all of them, plus lookups from trigger name and from group name to the first requirement
 * seen. Everything is built in the constructor, and Validation then walks the list to decide which
 * triggers the deployment must map.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;

class QueueRequirements
{
    QueueRequirements(Document doc)
    {
        _requirements = new ArrayList();
        LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
        LifeTimeCoreSchemas._Application app = (LifeTimeCoreSchemas._Application)binderFactory.fromXML(doc);
        List ets = app.getEventTriggerDefinitions().getEventTriggerDefinitionList();
        Iterator it = ets.iterator();
        while (it.hasNext())
        {
            LifeTimeCoreSchemas.EventTriggerDefinition et = (LifeTimeCoreSchemas.EventTriggerDefinition)it.next();
            String etName = et.getName().toString();
            QueueRequirement qr;
            if (et.getGroupName() == null)
            {
                qr = new QueueRequirement(etName);
            }
            else
            {
                String groupName = et.getGroupName().toString();
                qr = new QueueRequirement(etName, groupName);
                // A group maps to the first trigger that named it; later triggers in the same
                // group stay in the list but not in this map.
                if (!_groups.containsKey(groupName))
                {
                    _groups.put(groupName, qr);
                }
            }
            // A repeated trigger name keeps its first requirement here.
            if (!_eventTriggers.containsKey(etName))
            {
                _eventTriggers.put(etName, qr);
            }
            // Every definition is listed in document order, duplicates included.
            _requirements.add(qr);
        }
    }

    /**
     * Returns a fresh copy, so callers can change the list without affecting this object.
     */
    public List getRequirements()
    {
        List result = new ArrayList();
        result.addAll(_requirements);
        return result;
    }

    public boolean hasGroup(String name)
    {
        return _groups.containsKey(name);
    }

    public QueueRequirement getGroup(String name)
    {
        return (QueueRequirement)_groups.get(name);
    }

    /**
     * Returns the live key set of the group map, not a snapshot.
     */
    public Set getGroupNames()
    {
        return _groups.keySet();
    }

    private ArrayList _requirements;
    private HashMap _eventTriggers = new HashMap();
    private HashMap _groups = new HashMap();
}
