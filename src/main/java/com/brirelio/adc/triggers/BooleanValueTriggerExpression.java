package com.brirelio.adc.triggers;

import com.brirelio.adc.BooleanExpression;

/**
 * Defines a boolean expression which represents the criteria for a boolean
 * value criteria. The expression must evaluate to a simple true/false condition
 * which is referenced to the data present in the input record that we are
 * processing. Therefore, the expression may reference input field values.
 *
 */
public interface BooleanValueTriggerExpression extends BooleanExpression {
}
