package com.brirelio.adc;

/**
 * Thrown when functions or variables are not part of the data model.
 * 
 */
public class CannotEditOrDeleteNameNotFoundException
extends InvalidOperationOnItemSystemException {
  
    /**
     * Constructs a <code>CannotEditOrDeleteNameNotFoundException</code> for the
     * specified item.
     *
     * @param   itemName   the name of the item.
     * @param   itemType   the type of the item.
     */
    public CannotEditOrDeleteNameNotFoundException(String itemName, String itemType) {
        // The name and type are passed up in that order. This is caught by handlers for
        // InvalidOperationOnItemSystemException.
        super(itemName, itemType);
    }

	/**
	 * @undocumented
     * 
     * Constructs a <code>CannotEditOrDeleteNameNotFoundException</code> for the
     * specified item and the specified Throwable object.
     *
     * @param   itemName   the name of the item.
     * @param   itemType   the type of the item.
     * @param   cause     the <code>Throwable</code> object.
     */
    public CannotEditOrDeleteNameNotFoundException(String itemName, String itemType, Throwable cause) {
        // This is the same as the two-argument form, with the cause chained through the
        // superclass.
        super(itemName, itemType, cause);
    }

}
