/*
 * Engine system error that keeps its text in its own _errorMessage field; the superclass
 * constructor is called with no arguments.
 */
package com.brirelio.apicore.enginejni;

import com.brirelio.apicore.BrirelioSystemException;

public class EngineSystemException extends BrirelioSystemException {

    public String _errorMessage;
    
    public EngineSystemException(String errorMessage) {

        _errorMessage = errorMessage;
        
    }

    public String getErrorMessage() {

        return _errorMessage;

    }
    
}
