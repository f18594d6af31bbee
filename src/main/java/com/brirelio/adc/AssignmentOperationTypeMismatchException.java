package com.brirelio.adc;

/**
 * Thrown when trying to construct assignment operations between objects
 * that does not have same (error tolerant - derived from) type. Specialized 
 * version of <code>UnaryOperationTypeMismatchException</code>.
 * 
 */
public class AssignmentOperationTypeMismatchException 
extends UnaryOperationTypeMismatchException {
  
    /**
     * Constructs a <code>AssignmentOperationTypeMismatchException</code> with the 
     * specified detail message.
     *
     * @param   message   the detail message.
     */
    public AssignmentOperationTypeMismatchException(String message, String detail) {
        // Both strings are passed up unchanged. As a subclass, this is also caught by handlers for
        // UnaryOperationTypeMismatchException.
        super(message, detail);
    }

	/**
	 * @undocumented
     * 
     * Constructs a <code>AssignmentOperationTypeMismatchException</code> with the 
     * specified detail message and the specified Throwable object.
     *
     * @param   message   the detail message.
     * @param   cause     the <code>Throwable</code> object.
     */
    public AssignmentOperationTypeMismatchException(String message, String detail, Throwable cause) {
        // This is the same as the two-string form, with the cause chained through the superclass.
        super(message, detail, cause);
    }

}
