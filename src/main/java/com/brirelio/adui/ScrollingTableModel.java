/*
 * Adapts a Vector of ScrollingTableObject rows to a Swing table. Column headers come from the
 * array given to the constructor, and each cell read or write is routed by column index through
 * the row object's getColumn or setColumn. The data vector is supplied later through setData;
 * until then the table reports zero rows and null cells.
 */
package com.brirelio.adui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * ScrollingTableModel is a subclass of Abstract Table Model in the
 * swing.table package that defines the table data for Scrolling Tables.
 * Fields Name, Type, and Length columns are editable.
 *
 */
class ScrollingTableModel extends AbstractTableModel {
   
    /**
     * Column indexes 0 to 3 match the cases in ScrollingTableObject.getColumn and setColumn, so
     * changing one set requires changing the other.
     */
    public static final int FIELD_NAME_COLUMN = 0;
    public static final int TYPE_COLUMN = 1;
    public static final int LENGTH_COLUMN = 2;
    public static final int BUTTON_COLUMN = 3;
    public static String [] fixColumnLabels = { "Field Name", "Type", "Length", "" };
    private String[] columnLabels;
    /**
     * Holds ScrollingTableObject elements; getValueAt and setValueAt cast each element, so any
     * other element type fails with ClassCastException.
     */
    private Vector data = null;

    public ScrollingTableModel() {

    }

    public ScrollingTableModel(String[] addColumnLabels) {
        columnLabels = addColumnLabels;
    }

    /**
     * The data for the table is set after the table is
     * initialized.
     */
    public void setData(Vector d) {
        // Keeps the caller's vector itself, so later changes the caller makes to it appear in the
        // table; no table change event is fired here.
        data = d;
    }

    public int getRowCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public int getColumnCount() {
            return columnLabels.length;
    }

    public String getColumnName(int column) {
            return columnLabels[column];
    }

    public Object getValueAt(int row, int column) {
        if (data != null) {
            // A row index outside 0 to size minus 1 makes elementAt throw
            // ArrayIndexOutOfBoundsException.
            ScrollingTableObject theScrollingTableObject =
                (ScrollingTableObject)data.elementAt(row);
            if (column == FIELD_NAME_COLUMN) {
                return (Object)theScrollingTableObject.getColumn(FIELD_NAME_COLUMN);
            } else if (column == TYPE_COLUMN) {
                return (Object)theScrollingTableObject.getColumn(TYPE_COLUMN);
            } else if (column == LENGTH_COLUMN) {
                return (Object)theScrollingTableObject.getColumn(LENGTH_COLUMN);
            } else if (column == BUTTON_COLUMN) {
                return (Object)theScrollingTableObject.getColumn(BUTTON_COLUMN);
            }
        }
        // Reached when no data has been set or the column is outside 0 to 3.
        return null;
    }

    public void setValueAt(Object value, int row, int column) {

        // don't add data to the table automatically
        if (row >= getRowCount()) {
            // Example: with 3 rows, an edit at row 3 returns here and the vector keeps its 3
            // elements.
            return;
        }
        if (data != null) {
            ScrollingTableObject theScrollingTableObject =
                (ScrollingTableObject)data.elementAt(row);
            if (column == FIELD_NAME_COLUMN) {
                // The value is cast to String, so an editor that supplies a non-String value
                // throws ClassCastException.
                theScrollingTableObject.setColumn(FIELD_NAME_COLUMN, (String)value);
            } else if (column == TYPE_COLUMN) {
                theScrollingTableObject.setColumn(TYPE_COLUMN, (String)value);
            } else if (column == LENGTH_COLUMN) {
                theScrollingTableObject.setColumn(LENGTH_COLUMN, (String)value);
            } else if (column == BUTTON_COLUMN) {
                theScrollingTableObject.setColumn(BUTTON_COLUMN, (String)value);
            }
        }
        return;
    }

    public boolean isCellEditable(int row, int col) {

       boolean cellEditable = false;

       // Example: col 2 (length) is editable, while col 3, the button column, is not.
       if (col  <= LENGTH_COLUMN) {
           cellEditable = true;
       }

       return cellEditable;
   }
}
