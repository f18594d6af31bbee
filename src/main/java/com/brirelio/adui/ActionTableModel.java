package com.brirelio.adui;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Table model for a standard rule editor
 */
class ActionTableModel extends DefaultTableModel implements TableModelListener {
    
    /** Creates a new instance of ActionTableModel 
     *  @param numRows Number of rows
     *  @param numColumns Number of columns
     */
    public ActionTableModel(int numRows, int numColumns) {
        super(numRows, numColumns);
        // Registers itself so that an edit to the last row adds a new empty row.
        addTableModelListener(this);
    }
    
    public ActionTableModel() {
        addTableModelListener(this);
    }
    
    /**
     * Creates a default table model.
     *
     * @param data the data of the table
     * @param columnNames the names of the columns
     */
    public ActionTableModel(Vector data, Vector columnNames) {
        // Registers itself so that an edit to the last row adds a new empty row.
        super(data, columnNames);
        addTableModelListener(this);
    }
    
    /**
     * Constructs a ActionTableModel and initializes the table
     * by passing <code>data</code> and <code>columnNames</code>
     * to the <code>setDataVector</code> method. 
     *
     * @param   data           the data of the table
     * @param   columnNames    the names of the columns
     * @see     #getDataVector
     * @see     #setDataVector
     */
    public ActionTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        addTableModelListener(this);
    }

    /**
     * Appends an empty row whenever the last row of the table is updated.
     * 
     * @param e Table model event
     */
    public void tableChanged(TableModelEvent e) {
        // The new row holds two empty strings; DefaultTableModel sizes it to the column count.
        Object[] row = new Object[] {"", ""};
                    
        // Only updates to the last row add a row. Inserts, including the one addRow fires, are
        // ignored, so this does not recurse.
        if (e.getType() == TableModelEvent.UPDATE)
            if (e.getLastRow() == getRowCount()-1)
                addRow ( row );
    }
    
}
