package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

/**
 * Thrown when a validation failure occurs regarding a event trigger definition
 *
 */
public class InvalidEventTriggerException
    extends InvalidApplicationException {

    /**
     * The trigger name stays in this class and is read through getEventTriggerName; the parent
     * gets only the application name and the reason.
     */
    public InvalidEventTriggerException(String applicationName,
                                        String reason, String eventTriggerName) {
        super(applicationName, reason);
        _eventTriggerName = eventTriggerName;
    }

    public InvalidEventTriggerException(String applicationName,
                                        String reason, String eventTriggerName, Throwable cause) {
        super(applicationName, reason, cause);
        _eventTriggerName = eventTriggerName;
    }

    /**
     * Return the event trigger name associated with this exception
     *
     * @return String representing the event trigger name
     */
    public String getEventTriggerName() {
        return _eventTriggerName;
    }

    /**
     * Both constructors set this to whatever was passed, null included.
     */
    public String _eventTriggerName = null;
}
