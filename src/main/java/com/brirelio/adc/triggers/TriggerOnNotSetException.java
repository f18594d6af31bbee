/*
 * Signals an event-trigger error identified by application name, csType and trigger name, with an
 * optional cause; both constructors pass their arguments unchanged to
 * InvalidEventTriggerException.
 */
package com.brirelio.adc.triggers;

public class TriggerOnNotSetException extends InvalidEventTriggerException {
    public TriggerOnNotSetException(String applicationName, String csType, String EventTriggerName) {
        super(applicationName, csType, EventTriggerName);
    }

    public TriggerOnNotSetException(String applicationName, String csType, String EventTriggerName, Throwable throwable) {
        super(applicationName, csType, EventTriggerName, throwable);
    }
}
