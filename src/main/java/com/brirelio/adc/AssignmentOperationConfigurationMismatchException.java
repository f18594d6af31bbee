package com.brirelio.adc;

/**
 * Thrown when trying to construct assignment operations between objects with
 * incompatible behaviou configurations.
 * 
 */
public class AssignmentOperationConfigurationMismatchException 
extends AssignmentOperationTypeMismatchException {
  
    /**
     * Constructs a <code>AssignmentOperationConfigurationMismatchException</code> with the 
     * specified detail message.
     *
     * @param   message   the detail message.
     */
    public AssignmentOperationConfigurationMismatchException(String message, String detail) {
        // Both strings are passed up unchanged. As a subclass, this is also caught by handlers for
        // AssignmentOperationTypeMismatchException and its superclasses.
        super(message, detail);
    }
  
	/**
	 * @undocumented
     * 
     * Constructs a <code>AssignmentOperationConfigurationMismatchException</code> with the 
     * specified detail message and the specified Throwable object.
     *
     * @param   message   the detail message.
     * @param   cause     the <code>Throwable</code> object.
     */
    public AssignmentOperationConfigurationMismatchException(String message, String detail, Throwable cause) {
        // This is the same as the two-string form, with the cause chained through the superclass.
        super(message, detail, cause);
    }

}
