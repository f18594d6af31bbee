/*
 * Undefined-symbol error for an unknown state, forwarding script, reason, symbol name and optional
 * cause to UndefinedSymbolException.
 */
package com.brirelio.adc;

public class UndefinedStateException extends UndefinedSymbolException {

    public UndefinedStateException(String script, String reason, String symbolName) {
        super(script, reason, symbolName);
    }

    public UndefinedStateException(String script, String reason, String symbolName, Throwable cause) {
        super(script, reason, symbolName, cause);
    }
}
