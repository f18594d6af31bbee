/*
 * Marks a BooleanExpression as a transition's rule; it adds no methods.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.BooleanExpression;

public interface TransitionRule extends BooleanExpression
{
}
