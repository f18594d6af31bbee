/*
 * Fatal engine system exception subtype that passes its message upward unchanged.
 */
package com.brirelio.apicore.enginejni;

public class UnableToInitializeEngineException extends FatalEngineSystemException {
    
    public UnableToInitializeEngineException(String msg) {

        super(msg);
        
    }

}
