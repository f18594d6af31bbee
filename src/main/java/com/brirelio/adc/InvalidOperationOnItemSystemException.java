/*
 * Abstract counterpart of InvalidOperationOnItemException rooted in ADCSystemException, storing
 * the item name and type in fields.
 */
package com.brirelio.adc;

public abstract class InvalidOperationOnItemSystemException extends ADCSystemException {

    public InvalidOperationOnItemSystemException(String itemName, String itemType) {
        // ADCSystemException takes a message here; a constant one is passed, so the item details
        // are not handed to it and stay in the fields below.
        super("");
        this._itemName = itemName;
        this._itemType = itemType;
    }

    public InvalidOperationOnItemSystemException(String itemName, String itemType, Throwable cause) {
        super("", cause);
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
