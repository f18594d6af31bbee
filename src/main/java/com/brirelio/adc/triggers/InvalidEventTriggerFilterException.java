package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition filter is not valid
 *
 */
public abstract class InvalidEventTriggerFilterException
    extends InvalidEventTriggerException {

    /**
     * Create new event trigger filter exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger filter is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerFilterException(String applicationName,
                                              String reason, String eventTriggerName) {
        // Abstract base for the state, segment and expression filter failures. It cannot be thrown
        // itself, and catching it catches all three.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger filter exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger filter is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerFilterException(String applicationName,
                                              String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
