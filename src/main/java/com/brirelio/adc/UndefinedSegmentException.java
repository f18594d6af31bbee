/*
 * Undefined-symbol error for an unknown segment, forwarding script, reason, symbol name and
 * optional cause to UndefinedSymbolException.
 */
package com.brirelio.adc;

public class UndefinedSegmentException extends UndefinedSymbolException {

    public UndefinedSegmentException(String script, String reason, String symbolName) {
        super(script, reason, symbolName);
    }

    public UndefinedSegmentException(String script, String reason, String symbolName, Throwable cause) {
        super(script, reason, symbolName, cause);
    }
}
