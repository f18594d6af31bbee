package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition criteria is not valid
 *
 */
public abstract class InvalidEventTriggerCriteriaException
    extends InvalidEventTriggerException {

    /**
     * Create new event trigger criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerCriteriaException(String applicationName,
                                                String reason, String eventTriggerName) {
        // Abstract base for the any change, boolean value, membership, segment and state criteria
        // failures. Catch it to handle any of them.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger criteria is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerCriteriaException(String applicationName,
                                                String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
