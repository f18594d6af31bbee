/*
 * Engine exception carrying a segment group name as its message parameter.
 */
package com.brirelio.apicore.enginejni;

public class SegmentGroupNameNotFoundEngineException extends EngineException {

    public SegmentGroupNameNotFoundEngineException(String groupName, String errorMessage) {

        super(groupName, errorMessage);
        
    }
    
}
