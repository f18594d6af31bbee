/*
 * Engine exception carrying a segment name as its message parameter, beside the error text.
 */
package com.brirelio.apicore.enginejni;

public class SegmentNotFoundEngineException extends EngineException {

    public SegmentNotFoundEngineException(String segmentName, String errorMessage) {

        super(segmentName, errorMessage);
        
    }
    
}
