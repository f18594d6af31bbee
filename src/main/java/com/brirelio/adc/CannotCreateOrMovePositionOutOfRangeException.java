package com.brirelio.adc;

/**
 * Thrown when inserting field where its position would be one ore more past the maximum.
 * 
 * 
 */
public class CannotCreateOrMovePositionOutOfRangeException 
extends InvalidOperationOnItemSystemException {
  
    public String _reason;

    public CannotCreateOrMovePositionOutOfRangeException(String name, String reason) {
        // The first superclass argument is always blank and the name goes second. The reason is
        // kept only in _reason.
        super("", name);
        _reason = reason;
    }

    public CannotCreateOrMovePositionOutOfRangeException(String name, String reason, Throwable cause) {
        // This is the same as the two-argument form, with the cause chained.
        super("", name, cause);
        _reason = reason;
    }

    /**
     *
     * Returns a description of reason.
     *
     */
    public String getReason() {
        return _reason;
    }
}
