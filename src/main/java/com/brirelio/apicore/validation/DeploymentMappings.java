/*
 * Binds a deployment DOM to schema objects and flattens its queue mappings into lookups keyed by
 * mapping name: one map for event-trigger mappings, one for group mappings, plus optional default
 * and batch-control queue definition names. All parsing happens in the constructor, and the
 * getters only read that state. Validation removes entries from the returned maps directly, so one
 * instance serves one check.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

class DeploymentMappings
{
    DeploymentMappings(Document docDeploy)
    {
        LifeTimeCoreSchemas binderFactory = new LifeTimeCoreSchemas();
        // If fromXML returns any other type, this cast throws ClassCastException.
        LifeTimeCoreSchemas._Deployment deploymentObj = (LifeTimeCoreSchemas._Deployment) binderFactory.fromXML(docDeploy);
        // Group Mappings
        List groupMappings = deploymentObj.getEventTriggerQueueMappings().getGroupMappingList();
        Iterator it = groupMappings.iterator();
        while (it.hasNext())
        {
            LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsGroupMapping mapping =
                (LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsGroupMapping)it.next();
            String name = mapping.getName().toString();
            String queueDefName = mapping.getOutputQueueDefinition().toString();
            // A missing disabled element counts as enabled.
            boolean disabled = false;
            if (mapping.getDisabled() != null)
            {
                disabled = mapping.getDisabled().getValue();
            }
            // When two group mappings share a name, the first one read is kept and later ones are
            // ignored.
            if (!_groupMappings.containsKey(name))
            {
                _groupMappings.put(name, new QueueEntry(queueDefName, disabled));
            }
        }
        // Event Trigger
        List etMappings = deploymentObj.getEventTriggerQueueMappings().getEventTriggerMappingList();
        it = etMappings.iterator();
        while (it.hasNext())
        {
            LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsEventTriggerMapping mapping =
                (LifeTimeCoreSchemas._DeploymentEventTriggerQueueMappingsEventTriggerMapping)it.next();
            String name = mapping.getName().toString();
            String queueDefName = mapping.getOutputQueueDefinition().toString();
            boolean disabled = false;
            if (mapping.getDisabled() != null)
            {
                disabled = mapping.getDisabled().getValue();
            }
            // Same first-wins rule as for group mappings.
            if (!_eventTriggerMappings.containsKey(name))
            {
                _eventTriggerMappings.put(name, new QueueEntry(queueDefName, disabled));
            }
        }
        // The default queue definition element is optional. If it is not present we won't use it
        _defaultQueueDefinition = null;
        if (deploymentObj.getEventTriggerQueueMappings().getDefaultQueueDefinition() != null)
        {
            _defaultQueueDefinition = deploymentObj.getEventTriggerQueueMappings().getDefaultQueueDefinition().getValue();
        }
        // Surrounding whitespace is stripped and a blank value counts as absent: "  Q1 " becomes
        // "Q1", while "   " becomes null, so hasDefaultQueueDefinition returns false.
        if (_defaultQueueDefinition != null)
        {
            _defaultQueueDefinition = _defaultQueueDefinition.trim();
            if (_defaultQueueDefinition.length() == 0)
            {
                _defaultQueueDefinition = null;
            }
        }

        // The batch control queue definition element is optional. If it is not present we won't use it
        _txBatchControlQueueDefinition = null;
        // Without a batch-control mapping element the constructor returns here, leaving the
        // batch-control definition null.
        if (deploymentObj.getTxBatchControlQueueMapping() == null)
        {
            return;
        }
        // The mapping element exists, but its value may still be null or blank; both cases end up
        // as null below.
        _txBatchControlQueueDefinition = deploymentObj.getTxBatchControlQueueMapping().getQueueDefinition().getValue();
        if (_txBatchControlQueueDefinition == null)
        {
            return;
        }
        _txBatchControlQueueDefinition = _txBatchControlQueueDefinition.trim();
        if (_txBatchControlQueueDefinition.length() == 0)
        {
            _txBatchControlQueueDefinition = null;
        }
    }

    /**
     * Returns the internal map itself, not a copy, so callers that remove entries change this
     * object's state.
     */
    public Map getEventTriggerMappings()
    {
        return _eventTriggerMappings;
    }

    public Map getGroupMappings()
    {
        return _groupMappings;
    }

    public boolean hasDefaultQueueDefinition()
    {
        return _defaultQueueDefinition != null;
    }

    public String getDefaultQueueDefinition()
    {
        return _defaultQueueDefinition;
    }

    public boolean hasBatchControlQueueDefinition()
    {
        return _txBatchControlQueueDefinition != null;
    }

    public String getBatchControlQueueDefinition()
    {
        return _txBatchControlQueueDefinition;
    }

    /**
     * Target queue definition name and disabled flag for one mapping, set once by the constructor.
     */
    public class QueueEntry
    {
        public QueueEntry(String queueDefName, boolean disabled)
        {
            _queueDefName = queueDefName;
            _disabled = disabled;
        }

        public String _queueDefName;
        public boolean _disabled;
    }


    /**
     * Raw maps from mapping name String to QueueEntry.
     */
    private HashMap _eventTriggerMappings = new HashMap();
    private HashMap _groupMappings = new HashMap();

    private String _defaultQueueDefinition;
    private String _txBatchControlQueueDefinition;
}
