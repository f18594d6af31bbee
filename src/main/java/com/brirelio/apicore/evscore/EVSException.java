/*
 * Abstract base for the evscore exceptions, with no-message, message and cause constructors; only
 * the cause constructor is public.
 */
package com.brirelio.apicore.evscore;

public abstract class EVSException extends Exception {

    protected EVSException() {
        
    }
    
    protected EVSException(String message) {
        
        super(message);
        
    }

    public EVSException(Throwable cause) {
        
        super(cause);
        
    }

}
