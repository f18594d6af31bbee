/*
 * Error for a place that needed a string expression, passing script, reason, expression text and
 * optional cause to ExpressionExpectedException.
 */
package com.brirelio.adc;

public class StringExpressionExpectedException extends ExpressionExpectedException {

    public StringExpressionExpectedException(String script, String reason, String expression) {
        super(script, reason, expression);
    }

    public StringExpressionExpectedException(String script, String reason, String expression, Throwable cause) {
        super(script, reason, expression, cause);
    }
}
