package com.brirelio.adc.triggers;

/**
 * Indicates that a SegmentFilter definition is not valid.
 *
 */
public class InvalidEventTriggerSegmentFilterException
    extends InvalidEventTriggerFilterException {

    /**
     * Create new event trigger segment filter exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger segment is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerSegmentFilterException(String applicationName,
                                                        String reason, String eventTriggerName) {
        // Concrete, so it can be thrown directly. It carries only the reason and the trigger name;
        // the type marks a segment filter failure.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger segment exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger segment filter is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerSegmentFilterException(String applicationName,
                                                        String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
