/*
 * Reports a bad item description inside an application, adding the item's name and type to the
 * application name and reason kept by InvalidApplicationException.
 */
package com.brirelio.adc;

public class InvalidItemDescriptionException extends InvalidApplicationException {

    /**
     * Parameter order is application name, reason, item name, item type; all are strings, so a
     * misordered call still compiles.
     */
    public InvalidItemDescriptionException(String applicationName, String reason, String itemName, String itemType) {
        super(applicationName, reason);
        this._itemName = itemName;
        this._itemType = itemType;
    }

    public InvalidItemDescriptionException(String applicationName, String reason, String itemName, String itemType,
                                           Throwable cause) {
        super(applicationName, reason, cause);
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
