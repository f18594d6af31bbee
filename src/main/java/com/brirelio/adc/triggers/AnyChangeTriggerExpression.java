package com.brirelio.adc.triggers;

import com.brirelio.adc.Expression;

/**
 * Defines the expression used by an any change criteria. The expression
 * may reference input field values.
 *
 */
public interface AnyChangeTriggerExpression extends Expression {
}
