package com.brirelio.adc.triggers;

import com.brirelio.adc.BooleanExpression;

/**
 * Defines a boolean filter expression for an EventTriggerDefinition.
 * The expression must evaluate to a simple true/false condition.
 *
 */
public interface FilterExpression extends BooleanExpression {

}
