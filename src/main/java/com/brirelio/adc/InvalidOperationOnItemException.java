/*
 * Reports an operation refused for a given item, identified by item name and type; unlike
 * InvalidOperationOnItemSystemException it derives from ADCException.
 */
package com.brirelio.adc;

public class InvalidOperationOnItemException extends ADCException {

    /**
     * Both strings are stored exactly as given, with no null check.
     */
    public InvalidOperationOnItemException(String itemName, String itemType) {
        super();
        this._itemName = itemName;
        this._itemType = itemType;
    }

    public InvalidOperationOnItemException(String itemName, String itemType, Throwable cause) {
        super(cause);
        this._itemName = itemName;
        this._itemType = itemType;
    }

    public String getItemName() {
        return _itemName;
    }

    public String getItemType() {
        return _itemType;
    }

    public String _itemName;
    public String _itemType;
}
