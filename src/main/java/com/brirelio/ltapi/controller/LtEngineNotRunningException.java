package com.brirelio.ltapi.controller;

/**
 * Signals that the engine process is not running; any LtControllerException handler also catches
 * it.
 */
public class LtEngineNotRunningException extends LtControllerException {

    public LtEngineNotRunningException() {
        super();
    }

    public LtEngineNotRunningException(String pError) {
        super(pError);
    }
}
