/*
 * Syntax error raised where the script needed a literal, forwarding script, reason and optional
 * cause.
 */
package com.brirelio.adc;

public class LiteralExpectedException extends SyntaxErrorException {

    public LiteralExpectedException(String script, String reason) {
        super(script, reason);
    }

    public LiteralExpectedException(String script, String reason, Throwable cause) {
        super(script, reason, cause);
    }
}
