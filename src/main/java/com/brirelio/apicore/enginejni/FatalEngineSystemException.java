/*
 * Subtype of the engine system exception that only forwards its message upward.
 */
package com.brirelio.apicore.enginejni;

public class FatalEngineSystemException extends EngineSystemException {
    
    public FatalEngineSystemException(String msg) {

        super(msg);
        
    }

}
