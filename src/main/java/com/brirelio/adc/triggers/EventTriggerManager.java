package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

/**
 * Interface which defines the management of event triggers within an application. This
 * interface provides methods which permit the creation, removal, and inquiry of
 * event triggers within this EventTriggerManager.
 *
 */
public interface EventTriggerManager extends ADCObject {


    /**
     * Create a new event trigger definition object and add it to this event triggers objects
     * event trigger collection.
     * 
     * @param eventTriggerName the unique event trigger name that represents the name of
     *        newly created event trigger. The event trigger name must only consist of
     *        digits, letters, or underscore characters. Must be non-null and
     *        non-zero length and is case insensitive.
     * @return a object implementing the new event trigger definition
     * @exception InvalidApplicationException a event triggers with the same name
     *            already exists in the application event trigger collection. Other possible cause
     *            is an invalid event trigger name.
     */
    public EventTriggerDefinition createEventTriggerDefinition(String eventTriggerName)
        throws InvalidApplicationException;

    /**
     * Get a list of all event trigger definition names within a event triggers objects
     * collection object.
     *
     * @return an array of Strings of available event trigger names
     */
    public String[] getEventTriggerDefinitionNames();

    /**
     * Find a event trigger definition by its name. Null will be returned if no
     * event trigger definition is found with that name. The search for the event trigger is
     * case insensitive.
     * Note that to get a list of all event trigger definition names, you can use the 
     * getEventTriggerDefinitionNames() method.
     *
     * @param eventTriggerName the case insensitive name of the event trigger to find
     * @return the EventTriggerDefinition if found, null if not found
     */
    public EventTriggerDefinition findEventTriggerDefinitionByName(String eventTriggerName);

    /**
     * Remove a event trigger definition. This method will cause the named event trigger
     * to be removed from this manager.
     *
     * @param eventTriggerName the name of the event trigger to remove. The comparison
     *        to determine if the event trigger
     *        exists is performed in a case insensitive
     *        mode. Must be non-null and non-zero length.
     * 
     * @exception InvalidApplicationException the
     *            specified event trigger was not found
     */
    public void removeEventTriggerDefinition(String eventTriggerName)
        throws InvalidApplicationException;

}
