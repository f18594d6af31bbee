/*
 * Script error for a name that could not be resolved, adding the symbol name to the script and
 * reason; the function, method, segment, state and variable variants extend it.
 */
package com.brirelio.adc;

public class UndefinedSymbolException extends InvalidLtScriptException {

    public UndefinedSymbolException(String script, String reason, String symbolName) {
        super(script, reason);
        this._symbolName = symbolName;
    }

    public UndefinedSymbolException(String script, String reason, String symbolName, Throwable cause) {
        super(script, reason, cause);
        this._symbolName = symbolName;
    }

    public String getSymbolName() {
        return _symbolName;
    }

    public String _symbolName;
}
