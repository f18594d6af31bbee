package com.brirelio.adc.triggers;

/**
 * Thrown to indicate that a boolean value criteria type has not been set for a
 * event trigger definition
 *
 */
public class BooleanValueCriteriaTypeNotSetException
    extends InvalidBooleanValueCriteriaException {

    /**
     * Create new BooleanValueCriteriaTypeNotSetException exception
     *
     * @param applicationName the application name
     * @param eventTriggerName the event trigger name
     */
    public BooleanValueCriteriaTypeNotSetException(String applicationName,
        String eventTriggerName) {
        // The reason is always empty, so this failure is told apart only by its type and the event
        // trigger name.
        super(applicationName, "", eventTriggerName);
    }

    /**
     * Create new BooleanValueCriteriaTypeNotSetException exception
     *
     * @param applicationName the application name
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public BooleanValueCriteriaTypeNotSetException(String applicationName,
        String eventTriggerName, Throwable cause) {
        // Same as above, with the cause kept for chaining.
        super(applicationName, "", eventTriggerName, cause);
    }
}
