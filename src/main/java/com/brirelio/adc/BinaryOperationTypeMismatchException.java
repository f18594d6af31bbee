package com.brirelio.adc;

/**
 * Thrown when trying to construct binary operations between objects 
 * of different types.
 * 
 */
public class BinaryOperationTypeMismatchException
extends TypeMismatchException {
  
    /**
     * Constructs a <code>BinaryOperationTypeMismatchException</code> with the 
     * specified detail message.
     *
     * @param   message   the detail message.
     */
    public BinaryOperationTypeMismatchException(String message, String detail) {
        // Both strings are passed up unchanged. This is also caught by handlers for
        // TypeMismatchException.
        super(message, detail);
    }

	/**
	 * @undocumented
     * 
     * Constructs a <code>BinaryOperationTypeMismatchException</code> with the 
     * specified detail message and the specified Throwable object.
     *
     * @param   message   the detail message.
     * @param   cause     the <code>Throwable</code> object..
     */
    public BinaryOperationTypeMismatchException(String message, String detail, Throwable cause) {
        // This is the same as the two-string form, with the cause chained.
        super(message, detail, cause);
    }

}
