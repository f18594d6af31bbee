/*
 * Base for the criteria kinds: it holds the criteria type fixed at construction and resolves the
 * owning trigger's name through the parent, which must be an EventTriggerDefinitionImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.triggers.Criteria;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ApplicationImpl;

public abstract class CriteriaImpl extends ADCObjectImpl implements Criteria {
    /**
     * Set once in the constructor; EventTriggerDefinitionImpl.toXML writes it, with a namespace
     * prefix, as the xsi:type of the criteria element.
     */
    private EventTriggerCriteriaTypes _type;

    public CriteriaImpl(ApplicationImpl application, ADCObject parent, EventTriggerCriteriaTypes type) {
        super(application, parent);
        _type = type;
    }

    public EventTriggerCriteriaTypes getType() {
        return _type;
    }

    public String getEventTriggerName() {
        EventTriggerDefinitionImpl parent =(EventTriggerDefinitionImpl)_parent;
        return parent.getName();
    }

    public ADCObject[] getReferences(boolean deep) {
        return null;
    }
}
