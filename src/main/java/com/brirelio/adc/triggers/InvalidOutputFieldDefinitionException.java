package com.brirelio.adc.triggers;

/**
 * Indicates that a output field defined for a event trigger factory is invalid
 *
 */
public class InvalidOutputFieldDefinitionException
    extends InvalidEventTriggerException {

    /**
     * Create new invalid output definition exception
     *
     * @param applicationName the application name
     * @param reason the reason the field name is invalid
     * @param eventTriggerName the event trigger name
     * @param fieldName the field name causing the exception
     */
    public InvalidOutputFieldDefinitionException(String applicationName,
                                                 String reason, String eventTriggerName, String fieldName) {
        // The field name is kept here beside the trigger name, so a handler can report which
        // output field failed.
        super(applicationName, reason, eventTriggerName);
        _outputFieldName = fieldName;
    }

    /**
     * Create new invalid output definition exception
     *
     * @param applicationName the application name
     * @param reason the reason the field name is invalid
     * @param eventTriggerName the event trigger name
     * @param fieldName the field name to cause the exception
     * @param cause another exception which caused this validation exception
     */
    public InvalidOutputFieldDefinitionException(String applicationName,
                                                 String reason, String eventTriggerName, String fieldName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
        _outputFieldName = fieldName;
    }

    /**
     * Return the field name associated with this exception
     *
     * @return String representing the field name that caused this exception
     */
    public String getOutputFieldName() {
        return _outputFieldName;
    }

    /**
     * Holds the field name as passed, null included; nothing checks that it names an existing
     * field.
     */
    public String _outputFieldName = null;
}
