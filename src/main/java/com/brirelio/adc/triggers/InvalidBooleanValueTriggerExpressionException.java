package com.brirelio.adc.triggers;

/**
 * Indicates that a trigger expression within a event trigger definition is invalid
 *
 */
public class InvalidBooleanValueTriggerExpressionException
    extends InvalidBooleanValueCriteriaException {

    /**
     * Create new invalid boolean trigger expression exception
     *
     * @param applicationName the application name
     * @param reason the reason the boolean trigger expression is invalid
     * @param eventTriggerName the event trigger name
     * @param position the position within the boolean trigger expression this objects
     *        criteria is at
     */
    public InvalidBooleanValueTriggerExpressionException(String applicationName,
        String reason, String eventTriggerName, int position) {
        // The position is stored as given, with no range check, so it may be negative or past the
        // end of the expression list.
        super(applicationName, reason, eventTriggerName);
        _position = position;
    }

    /**
     * Create new invalid boolean trigger expression exception
     *
     * @param applicationName the application name
     * @param reason the reason the boolean trigger expression is invalid
     * @param eventTriggerName the event trigger name
     * @param position the position within the boolean trigger expression this objects
     *        criteria is at
     * @param cause another exception which caused this validation exception
     */
    public InvalidBooleanValueTriggerExpressionException(String applicationName,
        String reason, String eventTriggerName, int position, Throwable cause) {
        // Same as above, keeping the cause for chaining.
        super(applicationName, reason, eventTriggerName, cause);
        _position = position;
    }

    /**
     * Return the position in the event trigger that this boolean trigger expression is
     * defined at
     *
     * @return the position that caused the exception
     */
    public int getPosition() {
        // Returns the value given at construction; it is never checked against the criteria's
        // size().
        return _position;
    }

    public int _position;
}
