package com.brirelio.adc;

/**
 * Thrown when functions or variables are deleted from data model
 * while used in some rule or some other instance.
 * 
 * 
 */
public class CannotDeleteNamedItemInUseException
extends InvalidOperationOnItemException
{
  
    /**
     * Constructs a <code>CannotDeleteNamedItemInUseException</code> for the
     * specified item.
     *
     * @param   itemName   the name of the item.
     * @param   itemType   the type of the item.
     */
    public CannotDeleteNamedItemInUseException(String itemName, String itemType) {
        // The name and type are passed up in that order. This is caught by handlers for
        // InvalidOperationOnItemException.
        super(itemName, itemType);
    }

	/**
	 * @undocumented
     * 
     * Constructs a <code>CannotDeleteNamedItemInUseException</code> for the
     * specified item and the specified Throwable object.
     *
     * @param   itemName   the name of the item.
     * @param   itemType   the type of the item.
     * @param   cause     the <code>Throwable</code> object.
     */
    public CannotDeleteNamedItemInUseException(String itemName, String itemType, Throwable cause) {
        // This is the same as the two-argument form, with the cause chained through the
        // superclass.
        super(itemName, itemType, cause);
    }

}
