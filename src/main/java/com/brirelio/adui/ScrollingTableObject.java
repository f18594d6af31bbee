/*
 * Holds one row of the scrolling table as four public String fields. They can be reached through
 * named getters and setters, or by column index through getColumn and setColumn, which
 * ScrollingTableModel uses. Indexes 0 to 3 map, in order, to field name, type, length and button.
 */
package com.brirelio.adui;

/**
 * ScrollingTableObject stores the Field Name, Type, Length and Button
 * information for each row in the Scrolling table.
 */
class ScrollingTableObject {

    public String fieldName;
    public String type;
    public String length;
    public String button;

    /**
     * Leaves all four fields null until they are set.
     */
    public ScrollingTableObject() {

    }

    public ScrollingTableObject(String name, String type, String length,
                                String button) {
        this.fieldName = name;
        this.type = type;
        this.length = length;
        this.button = button;
    }

    public String getName() {
        return this.fieldName;
    }

    public void setName(String name) {
        this.fieldName = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLength() {
        return this.length;
    }

    public void setLength(String l) {
        this.length = l;
    }

    public String getButton() {
        return this.button;
    }

    public void setButton(String b) {
        this.button = b;
    }

    /**
     * Example: getColumn(2) returns length, while any index outside 0 to 3 falls to default and
     * returns null.
     */
    public String getColumn(int column) {
        switch(column) {
            case 0:
                return this.fieldName;
            case 1:
                return this.type;
            case 2:
                return this.length;
            case 3:
                return this.button;
            default:
                break;
        }
        return null;
    }

    /**
     * An index outside 0 to 3 is ignored, leaving every field unchanged.
     */
    public void setColumn(int column, String value) {
        switch(column) {
            case 0:
                this.fieldName = value;
                break;
            case 1:
                this.type = value;
                break;
            case 2:
                this.length = value;
                break;
            case 3:
                this.button = value;
                break;
            default:
                break;
        }
    }
}
