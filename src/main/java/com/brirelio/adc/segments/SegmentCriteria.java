package com.brirelio.adc.segments;

import com.brirelio.adc.BooleanExpression;

/**
 * Defines the criteria for exactly one segment condition
 *
 */
public interface SegmentCriteria extends BooleanExpression {
}
