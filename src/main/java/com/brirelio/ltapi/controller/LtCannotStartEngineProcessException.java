/*
 * Checked exception for a failure to start the engine process, with optional message.
 */
package com.brirelio.ltapi.controller;

public class LtCannotStartEngineProcessException extends LtControllerException {

    public LtCannotStartEngineProcessException()
    {
        super();
    }

    public LtCannotStartEngineProcessException(String pMessage)
    {
        super(pMessage);
    }
}
