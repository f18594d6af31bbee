/*
 * Script error for a call given the wrong number of arguments, forwarding script, reason and cause
 * unchanged.
 */
package com.brirelio.adc;

public class InvalidNumberOfArgumentsException extends InvalidLtScriptException {

    public InvalidNumberOfArgumentsException(String script, String reason) {
        super(script, reason);
    }

    public InvalidNumberOfArgumentsException(String script, String reason, Throwable cause) {
        super(script, reason, cause);
    }
}
