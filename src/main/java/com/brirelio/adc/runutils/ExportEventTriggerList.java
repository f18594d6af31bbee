package com.brirelio.adc.runutils;

import com.brirelio.apicore.xml.LifeTimeCoreSchemas.EventTriggerList;

/**
 * Contains a list of event triggers that are exported for a
 * xsd=Exportspec of type EVENT_TRIGGER
 */
public class ExportEventTriggerList extends ExportNameList {
    /**
     * Wrap an EventTriggerList into an ExportEventTrigger List
     * @param list the list to wrap
     */
    protected ExportEventTriggerList(EventTriggerList list) {
        // Keeps the given list itself, so added names appear in the owning EventTrigger.
        super(list);
    }

    /**
     *  Create an empty EventTriggerList
     */
    public ExportEventTriggerList() {
        // The base no-arg constructor leaves _list null, so it must be assigned here.
        _list = new EventTriggerList();
    }

    /**
     * Print the set of exported event triggers
     * @return the event triggers as a string
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("EventTriggerList:");
        sb.append(super.toString());
        return sb.toString();
    }
}
