/*
 * Engine exception for a failed queue connection, storing the queue name as its message parameter.
 */
package com.brirelio.apicore.enginejni;

public class CouldNotConnectToQueueEngineException extends EngineException {

    public CouldNotConnectToQueueEngineException(String queueName, String errorMessage) {

        super(queueName, errorMessage);
        
    }
    
}
