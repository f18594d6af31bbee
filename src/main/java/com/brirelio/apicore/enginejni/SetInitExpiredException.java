/*
 * Puts its message in the parameter slot and leaves the error message empty.
 */
package com.brirelio.apicore.enginejni;

public class SetInitExpiredException extends EngineException {

    public SetInitExpiredException(String msg) {

        super(msg, "");
        
    }
    
}
