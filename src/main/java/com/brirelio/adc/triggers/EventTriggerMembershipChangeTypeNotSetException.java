package com.brirelio.adc.triggers;

/**
 * Thrown to indicate that a event trigger membership criteria change type has not been set for a event
 * trigger
 *
 */
public class EventTriggerMembershipChangeTypeNotSetException
    extends InvalidMembershipCriteriaException {

    /**
     * Create new EventTriggerMembershipChangeTypeNotSetException exception
     *
     * @param applicationName the application name
     * @param eventTriggerName the event trigger name
     */
    public EventTriggerMembershipChangeTypeNotSetException(String applicationName,
                                                           String eventTriggerName) {
        // The reason is always empty, so the exception type and the trigger name alone identify
        // the failure. Catching InvalidMembershipCriteriaException also catches this one.
        super(applicationName, "", eventTriggerName);
    }

    /**
     * Create new EventTriggerMembershipChangeTypeNotSetException exception
     *
     * @param applicationName the application name
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public EventTriggerMembershipChangeTypeNotSetException(String applicationName,
                                                           String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause.
        super(applicationName, "", eventTriggerName, cause);
    }
}
