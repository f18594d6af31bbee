/*
 * Engine exception that carries a customer ID as its message parameter, next to the error text.
 */
package com.brirelio.apicore.enginejni;

public class CustomerNotFoundEngineException extends EngineException {

    public CustomerNotFoundEngineException(String customerID, String errorMessage) {

        super(customerID, errorMessage);
        
    }
    
}
