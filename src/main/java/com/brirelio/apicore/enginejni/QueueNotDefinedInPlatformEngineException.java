/*
 * Engine exception that records a queue name as its message parameter, together with the error
 * text.
 */
package com.brirelio.apicore.enginejni;

public class QueueNotDefinedInPlatformEngineException extends EngineException {

    public QueueNotDefinedInPlatformEngineException(String queueName, String errorMessage) {

        super(queueName, errorMessage);
        
    }
    
}
