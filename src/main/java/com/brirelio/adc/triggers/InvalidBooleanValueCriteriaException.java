package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition boolean value criteria is not valid
 *
 */
public abstract class InvalidBooleanValueCriteriaException
    extends InvalidEventTriggerCriteriaException {

    /**
     * Create new event trigger criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger boolean value criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidBooleanValueCriteriaException(String applicationName,
                                                String reason, String eventTriggerName) {
        // Abstract, so it is never thrown itself. Subclasses such as
        // InvalidBooleanValueTriggerExpressionException are thrown, and catching this type catches
        // all of them.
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
    public InvalidBooleanValueCriteriaException(String applicationName,
                                                String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
