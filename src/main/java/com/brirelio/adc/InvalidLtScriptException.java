/*
 * Abstract root for script errors that stores the script text and a reason; the syntax,
 * type-mismatch, argument-count and undefined-symbol exceptions derive from it.
 */
package com.brirelio.adc;

public abstract class InvalidLtScriptException extends ADCException {

    public InvalidLtScriptException(String script, String reason) {
        super();
        this._script = script;
        this._reason = reason;
    }

    public InvalidLtScriptException(String script, String reason, Throwable cause) {
        super(cause);
        this._script = script;
        this._reason = reason;
    }
    
    public String getScript() {
        return _script;
    }

    public String getReason() {
        return _reason;
    }

    public String _script;
    public String _reason;
}
