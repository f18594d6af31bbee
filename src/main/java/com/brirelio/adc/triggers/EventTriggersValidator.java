package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

/**
 * Interface which governs the validation of Event Triggers and Event Trigger definitions at
 * an Application level.
 *
 */
public interface EventTriggersValidator extends Validator {

    /**
     * Check a value as a valid event trigger name. This gives the caller the ability
     * to test a event trigger name to determine if it is valid before adding
     * into a collection of event triggers.
     *
     * @param eventTriggerName a String containing eventTriggerName to be check to determine if it 
     * is valid to add to an existing event trigger definition collection. 
     * Must be non-null and non-zero length.
     * @return a boolean true will be returned when the event trigger name is valid and
     *         false will be returned if the event trigger name is invalid
     */
    public boolean testAddEventTriggerName(String eventTriggerName)
        throws InvalidApplicationException;

}
