package com.brirelio.adc.triggers;

/**
 * Indicates that a event trigger definition Any Change criteria is not valid
 *
 */
public class InvalidEventTriggerAnyChangeCriteriaException
    extends InvalidEventTriggerCriteriaException {

    /**
     * Create new event trigger any change criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the any change criteria is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerAnyChangeCriteriaException(String applicationName,
                                                         String reason, String eventTriggerName) {
        // Concrete, so it can be thrown directly. It carries only the reason and the trigger name;
        // the type marks an any change criteria failure.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger any change criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger any change criteria is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerAnyChangeCriteriaException(String applicationName,
                                                         String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
