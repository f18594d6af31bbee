/*
 * Return-type error raised where a statement was required, forwarding script, reason, return type
 * and optional cause unchanged.
 */
package com.brirelio.adc;

public class StatementExpectedException extends InvalidReturnTypeException {

    public StatementExpectedException(String script, String reason, String returnType) {
        super(script, reason, returnType);
    }

    public StatementExpectedException(String script, String reason, String returnType, Throwable cause) {
        super(script, reason, returnType, cause);
    }
}
