/*
 * Engine exception carrying the LtScript source text as its message parameter.
 */
package com.brirelio.apicore.enginejni;

public class LtScriptCompilationEngineException extends EngineException {

    public LtScriptCompilationEngineException(String ltScript, String errorMessage) {

        super(ltScript, errorMessage);
        
    }
    
}
