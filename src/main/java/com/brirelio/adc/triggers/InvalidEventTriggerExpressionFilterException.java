package com.brirelio.adc.triggers;

/**
 * Indicates that a ExpressionFilter definition is not valid.
 *
 */
public class InvalidEventTriggerExpressionFilterException
    extends InvalidEventTriggerFilterException {

    /**
     * Create new event trigger expression filter exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger expression is invalid
     * @param eventTriggerName the event trigger name
     */
    public InvalidEventTriggerExpressionFilterException(String applicationName,
                                                        String reason, String eventTriggerName) {
        // Concrete, so it can be thrown directly. It carries only the reason and the trigger name;
        // the type marks an expression filter failure.
        super(applicationName, reason, eventTriggerName);
    }

    /**
     * Create new event trigger expression exception
     *
     * @param applicationName the application name
     * @param reason the reason the event trigger expression is invalid
     * @param eventTriggerName the event trigger name
     * @param cause another exception which caused this validation exception
     */
    public InvalidEventTriggerExpressionFilterException(String applicationName,
                                                        String reason, String eventTriggerName, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
    }
}
