/*
 * Checked controller exception for starting an engine that is already running, with optional
 * message.
 */
package com.brirelio.ltapi.controller;

public class LtEngineAlreadyRunningException extends LtControllerException{

    public LtEngineAlreadyRunningException() {
        super();
    }

    public LtEngineAlreadyRunningException(String pError) {
        super(pError);
    }
}
