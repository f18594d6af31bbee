package com.brirelio.adc;

/**
 * Thrown when early defined functions attempts to call later defined functions.
 * 
 * 
 */
public class CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier 
extends InvalidLtScriptException
{
  

    /**
     * These public fields can be reassigned after construction. The getters return whatever they
     * currently hold.
     */
    public String _callingFunctionName;
    public String _calledFunctionName;


    /**
     * Constructs a <code>CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier</code> with the 
     * specified detail message.
     *
     * @param   message   the detail message.
     */
    public CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier(String message, String detail, 
        String callingFunctionName, String calledFunctionName) {
        // The message and detail go to InvalidLtScriptException. The two function names are kept
        // only in this class.
        super(message, detail);
        _callingFunctionName = callingFunctionName;
        _calledFunctionName = calledFunctionName;
    }

    /**
     * @undocumented
     * 
     * Constructs a <code>CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier</code> with the 
     * specified detail message and the specified Throwable object.
     *
     * @param   message   the detail message.
     * @param   cause     the <code>Throwable</code> object.
     */
    public CannotCallFunctionsDefinedLaterFromThoseDefinedEarlier(String message, String detail, 
    String callingFunctionName, String calledFunctionName, Throwable cause) {
        // This is the same as the four-argument form, with the cause chained. The names are set
        // after the super call.
        super(message, detail, cause);
        _callingFunctionName = callingFunctionName;
        _calledFunctionName = calledFunctionName;
    }

    /**
     * 
     * This is the name of the calling function which can not call the called function.
     *
     */
    public String getCallingFunctionName() {
        return _callingFunctionName;
    }

    /**
     * 
     * This is the name of the called function that cannot be called from the calling function.
     *
     */
    public String getCalledFunctionName() {
        return _calledFunctionName;
    }

}
