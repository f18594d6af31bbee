package com.brirelio.adc.triggers;

/**
 * Exception thrown when a criteria must be set for an event trigger definition and is not
 *
 */
public class CriteriaNotSetException extends InvalidEventTriggerException {

    /**
     * Create new criteria not set exception
     *
     * @param applicationName the application name
     * @param reason indicator why the criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public CriteriaNotSetException(String applicationName, String reason, String eventTriggerName) {
        // Unlike the other not-set exceptions, this one takes a caller-supplied reason and derives
        // directly from InvalidEventTriggerException.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new criteria not set exception
     *
     * @param applicationName the application name
     * @param reason indicator why the criteria is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public CriteriaNotSetException(String applicationName, String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
