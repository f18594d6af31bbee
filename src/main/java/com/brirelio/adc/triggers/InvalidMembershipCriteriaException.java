package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition membership criteria is not valid
 *
 */
public abstract class InvalidMembershipCriteriaException
    extends InvalidEventTriggerCriteriaException {

    /**
     * Create new event trigger membership criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger membership criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidMembershipCriteriaException(String applicationName, String reason,
                                              String eventTriggerName) {
        // Abstract, so it is never thrown itself. Catching it also catches
        // EventTriggerMembershipChangeTypeNotSetException and any other membership subclass.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new membership event trigger criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger criteria is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidMembershipCriteriaException(String applicationName, String reason,
                                              String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
