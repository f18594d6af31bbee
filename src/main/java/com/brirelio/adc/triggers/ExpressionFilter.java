package com.brirelio.adc.triggers;

/**
 * Defines the Expression Filter for an event trigger.  The
 * Expression Filter filters on a filter expression. Each derived interface is
 * responsible for describing the appropriate criteria used for the Expression 
 * Filter.
 *
 */
public interface ExpressionFilter extends Filter {

    /**
     * Returns the expression this filter evaluates; it must give a plain true or false.
     */
    public FilterExpression getFilterExpression();
}
