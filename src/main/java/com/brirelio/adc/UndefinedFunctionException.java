/*
 * Undefined-symbol error for an unknown function, forwarding script, reason, symbol name and
 * optional cause to UndefinedSymbolException.
 */
package com.brirelio.adc;

public class UndefinedFunctionException extends UndefinedSymbolException {

    public UndefinedFunctionException(String script, String reason, String symbolName) {
        super(script, reason, symbolName);
    }

    public UndefinedFunctionException(String script, String reason, String symbolName, Throwable cause) {
        super(script, reason, symbolName, cause);
    }
}
