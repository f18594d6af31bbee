package com.brirelio.adc;

/**
 * This exception's purpose is to notify prompt the user that the EVS has been 
 * re-read and should be re-accessed by the implementation
 * 
 * 
 */
public class ADCEVSOutOfSyncException extends ADCSystemException {

    /**
     * Constructs an ADCEVSOutOfSyncException with the specified detail message. 
     * 
     */        
    public ADCEVSOutOfSyncException(String message) {
        // The message is stored by ADCSystemException in its _message field.
        super(message);
    }

    /**
     * @undocumented
     * 
     * Constructs an ADCEVSOutOfSyncException with the specified detail message and
     * a chained Throwable.
     * 
     */
    public ADCEVSOutOfSyncException(String message, Throwable cause) {
        // The cause is chained through ADCSystemException, which also keeps the message in
        // _message.
        super(message,cause);
    }
    
}
