package com.brirelio.adc.triggers;

/**
 * Indicates that a StateFilter definition is not valid.
 *
 */
public class InvalidEventTriggerStateFilterException
    extends InvalidEventTriggerFilterException {

    /**
     * Create new event trigger state filter exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger filter is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerStateFilterException(String applicationName,
                                                        String reason, String eventTriggerName) {
        // Concrete, so it can be thrown directly. It carries only the reason and the trigger name;
        // the type marks a state filter failure.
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
    public InvalidEventTriggerStateFilterException(String applicationName,
                                                        String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
