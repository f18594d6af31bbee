/*
 * Script error for malformed syntax, forwarding script, reason and cause; LiteralExpectedException
 * refines it.
 */
package com.brirelio.adc;

public class SyntaxErrorException extends InvalidLtScriptException {

    public SyntaxErrorException(String script, String reason) {
        super(script, reason);
    }

    public SyntaxErrorException(String script, String reason, Throwable cause) {
        super(script, reason, cause);
    }
}
