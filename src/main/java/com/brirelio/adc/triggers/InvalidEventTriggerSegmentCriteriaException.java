package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition Segment criteria is not valid
 *
 */
public class InvalidEventTriggerSegmentCriteriaException
    extends InvalidEventTriggerCriteriaException {

    /**
     * Create new event trigger segment criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerSegmentCriteriaException(String applicationName,
                                                       String reason, String eventTriggerName) {
        // Concrete, so it can be thrown directly. It carries only the reason and the trigger name;
        // the type marks a segment criteria failure.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger segmentcriteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger criteria is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerSegmentCriteriaException(String applicationName,
                                                       String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
