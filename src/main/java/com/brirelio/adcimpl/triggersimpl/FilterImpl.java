/*
 * Base for event trigger filters: it stores the filter type fixed at construction and resolves the
 * trigger name from a parent that must be an EventTriggerDefinitionImpl. Removal from the event
 * triggers validator is shared by all subclasses and is keyed only by trigger name.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.triggers.Filter;
import com.brirelio.adc.triggers.FilterTypes;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ApplicationImpl;

public abstract class FilterImpl
    extends ADCObjectImpl
    implements Filter
{
    /**
     * Set once in the constructor from the subclass; no setter is shown.
     */
    FilterTypes _type;

    public FilterImpl(ApplicationImpl application,
                      ADCObject parent,
                      FilterTypes type)
    {
        super(application, parent);
        _type = type;
    }

    public FilterTypes getFilterType()
    {
        return _type;
    }

    public String getEventTriggerName()
    {
        return ( (EventTriggerDefinitionImpl) _parent).getName();
    }

    public ADCObject[] getReferences(boolean includeOptional)
    {
        return null;
    }

    public void removeFromEVS()
    {
        // Keyed only by trigger name, so the same call serves every filter type.
        getValidator().getEventTriggersValidator().
            removeEventTriggerFilter(getEventTriggerName());
    }

}
