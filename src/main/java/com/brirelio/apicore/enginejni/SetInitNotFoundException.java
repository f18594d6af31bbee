/*
 * Puts its message in the parameter slot and leaves the error message empty.
 */
package com.brirelio.apicore.enginejni;

public class SetInitNotFoundException extends EngineException {

    public SetInitNotFoundException(String msg) {

        super(msg, "");
        
    }
    
}
