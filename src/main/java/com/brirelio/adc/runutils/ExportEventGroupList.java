package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.EventGroupList;

/**
 * Contains a list of event groups that are exported for a
 * xsd=Exportspec of type EVENT_GROUP
 */
public class ExportEventGroupList extends ExportNameList {
    /**
     * Wrap a EventGroupList into a ExportEventGroups List
     * @param list the list to wrap
     */
    protected ExportEventGroupList(EventGroupList list) {
        // Keeps the given list itself, so added names appear in the owning EventTrigger.
        super(list);
    }
    
    /**
     * Create a new EventGroupList with no events
     */
    public ExportEventGroupList() {
        // The base no-arg constructor leaves _list null, so it must be assigned here.
        _list = new EventGroupList();
    }
    
    /**
     * Print the event groups
     * @return the list as a string
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("EventGroupList:");
        sb.append(super.toString());
        return sb.toString();
    }
}
