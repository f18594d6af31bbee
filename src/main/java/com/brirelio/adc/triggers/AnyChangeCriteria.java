package com.brirelio.adc.triggers;

/**
 * Defines an any change criteria for an event trigger definition
 *
 */
public interface AnyChangeCriteria extends Criteria {

    /**
     * Returns the expression this criteria is built on; it may reference input field values.
     */
    public AnyChangeTriggerExpression getTriggerExpression();
}
