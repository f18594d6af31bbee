package com.brirelio.adui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * a Table model that sorts a table's records
 * up or down depending of the last clicked 
 * column within the row.
 * <p>
 * The requested row is always sorted depending
 * of the ascending flag (default is true).
 * </p>
 *
 */
public class TableSortingModel extends DefaultTableModel implements TableModelListener {
	/**
	 * List of indices to be sorted.
	 */
    private ArrayList indexList = new ArrayList();
	/**
	 * Sort order
	 */
    boolean ascending = true;
	
    /**
     * indexList maps view rows to model rows. For example, [2,0,1] shows model row 2 first.
     */
    private TableModel model;
    /**
     * The model column that the comparators read. It defaults to 0.
     */
    private int column = 0;
    
    /**
     * SortingButtonRenderer
     * <code>TableCellRenderer</code> for each column.
     **/
    SortingButtonRenderer renderer;
    
    
    /**
     * Creates a SortingTableModel.
     * <p> 
     * A table model has to be set before use.
     * </p>
     */
    public TableSortingModel () {
    }

    /**
     * Create model.
     *
     * @param model Original table data model.
     */
    public TableSortingModel (TableModel model) {
        // The model must not be null, since resetIndexList asks it for its row count.
        setModel(model);
    }

    /**
     * Create model.
     *
     * @param model Original table data model.
     * @param column Column to be sorted.
     */
    public TableSortingModel (TableModel model, int column) {
        this.column = column;
        setModel(model);
    }
    
    /**
     * Create model.
     *
     * @param model Original table data model.
     * @param column Column to be sorted.
     * @param ascending Sort order.
     */
    public TableSortingModel (TableModel model, int column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
        setModel(model);
    }
    
    /**
     * reset model to a new Table Model.
     *
     * @param model Original table data model.
     */
    public void setModel (TableModel model) {
        this.model = model;
        // The index list is rebuilt in model order before sorting. For example, 3 rows give
        // [0,1,2].
        resetIndexList();
        sortByColumn(column);
    }
    
    
    /**
     * re-process the index list.
     * <p> 
     * The index list is a sparate list that
     * is used to keep track of which record is 
     * to be displayed first within a row or not.
     * </p>
     */
    private void resetIndexList() {
        int rowCount = model.getRowCount();
        indexList.clear();
        for (int row = 0; row < rowCount; row ++) {
            indexList.add (new Integer (row));
        }
    }
    
    
    
    /** 
     * Sort the index array according to the requested column.
     *
     * @param column Column to be sorted.
     */
    final void sortByColumn (int column) {
        // Stored before sorting because compareValue reads the field, not the parameter.
        this.column = column;
        if (ascending) {
            Collections.sort(indexList,SORT_BY_ASCENDING);
        } else {
            Collections.sort(indexList,SORT_BY_DESCENDING);
        }
        
        // Signals that all rows changed, so views refetch every cell.
        fireTableChanged(new TableModelEvent(this));
    }
    
    
    /**
     * get the original table header object to check
     * for mouse click events.
     * <p> 
     * A click on a column header toggles the sort
     * order and sorts by that column.
     * </p>
     *
     * @param table <code>JTable</code> to which is added the adapter.
     * to check header for click events.
     */
    public void addMouseListenerToTableHeader(final JTable table) {
        table.setColumnSelectionAllowed(false);
        MouseAdapter listMouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                TableColumnModel columnModel = table.getColumnModel();
                int tableColIndex = columnModel.getColumnIndexAtX(e.getX());
                int modelColIndex = table.convertColumnIndexToModel(tableColIndex);
                // The column index is -1 when the click falls outside every column.
                if (e.getClickCount() == 1 && modelColIndex != -1) {
                    // Every click flips the order, even on a different column than last time. A
                    // first click on a new column may therefore sort it descending.
                    ascending = !ascending;
                    
                    if (ascending) {
                        // Direction 2 goes with ascending and 1 with descending. The initial setup
                        // below uses the same codes.
                        renderer.setDirection(2,modelColIndex);
                    } else {
                        renderer.setDirection(1,modelColIndex);
                    }
                    
                    sortByColumn(modelColIndex);
                }
              }
            };
          TableColumnModel columnModel = table.getColumnModel();
            
          JTableHeader th = table.getTableHeader();
          th.addMouseListener(listMouseListener);
          // One renderer instance is shared by all header cells. It exists only after this method
          // has run.
          renderer = new SortingButtonRenderer();
          for (int i =0; i < table.getColumnCount(); i++) {
              columnModel.getColumn(i).setHeaderRenderer(renderer);
          }
          // The initial arrow matches the current order and column.
          if (ascending)
        	  renderer.setDirection(2,column);
          else
        	  renderer.setDirection(1,column);
    }
    
    
    
    final Comparator SORT_BY_ASCENDING = new Comparator() {
        public int compare (Object obj1, Object obj2) {
            return compareValue (obj1,obj2);
        }
    };
    
    final Comparator SORT_BY_DESCENDING = new Comparator() {
        public int compare (Object obj1, Object obj2) {
            // Negating also moves empty values to the end when sorting descending.
            return compareValue (obj1,obj2) * -1;
        }
    };
    
    /**
     * compare the two values.
     *
     * @param obj1 First <code>Object</code>  to be compared.
     * @param obj2 Second <code>Object</code>  to be compared.
     */
    private int compareValue (Object obj1, Object obj2) {
        int row1 = ((Integer)obj1).intValue();
        int row2 = ((Integer)obj2).intValue();
        // Cells in the sort column must be Strings, or the cast throws. Empty values sort before
        // non-empty ones and compare equal to each other. For example, "b", "", "a" ascending
        // gives "", "a", "b".
        String str1 = (String) model.getValueAt(row1,column);
        String str2 = (String) model.getValueAt(row2,column);
        if (ADUIUtil.isEmpty(str1)) return ADUIUtil.isEmpty(str2) ? 0 : -1;
        if (ADUIUtil.isEmpty(str2)) return 1;
        return str1.compareTo(str2);
    }
    
    
    /**
     * return the row count of the table or 0
     */
    public int getRowCount()    {
        return model == null   ? 0 : model.getRowCount();
    }
    
    
    /**
     * return the column count.
     */
    public int getColumnCount() {
        return model == null   ? 0 : model.getColumnCount();
    }
    
    
    /**
     * return a column name.
     */
    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    /**
     * return a value for a row/column combo.
     *
     * @param row Row within the table.
     * @param column Column within the table.
     */
    public Object getValueAt(int row, int column) {
        // The view row is translated through indexList before reading the model.
        int myRow = ((Integer)indexList.get(row)).intValue();
        return model.getValueAt(myRow,column);
    }
    
    /**
     * set a new value for a parameter.
     *
     * @param value Value of the parameter.
     * @param row Row within the table.
     * @param column Column within the table.
     */
    public void setValueAt(Object value,int row, int column) {
        int myRow  = ((Integer)indexList.get(row)).intValue();
        model.setValueAt(value,myRow,column);
        // No re-sort happens here, so the edited row keeps its position.
        fireTableChanged(new TableModelEvent(this));
    }
    
    
    /**
     * remove a row from the table.
     *
     * @param row Row within the table to be removed.
     */
    public void removeRow(int row) {
        int myRow = ((Integer)indexList.get(row)).intValue();
        ((DefaultTableModel) model).removeRow(myRow);
        // Removal shifts later model indices, so the list is rebuilt and re-sorted rather than
        // patched.
        resetIndexList();
        sortByColumn(column);
    }
    
    /**
     * add a row to the table.
     *
     * @param rowData <code>Vector</code> of the data to be put into the row.
     */
    public void addRow(Vector rowData) {
        ((DefaultTableModel) model).addRow(rowData);
        // The new row is the model's last row, for example index 5 when the model now has 6 rows.
        // It is appended at the end of the view without sorting.
        int numRows = model.getRowCount() - 1;
        indexList.add(new Integer(numRows));
        fireTableChanged(new TableModelEvent(this));
    }
    
    
    /**
     * set the table to read-only.
     * <p> 
     * You may override.
     * </p>
     *
     * @param row Row within the table to be checked.
     * @param col column within the table to be chcked.
     *
     * @return true is [row,col] has been set to read/write.
     */
    public boolean isCellEditable(int row, int col) {
        // Every cell is read-only.
        return false;
    }
    
    
    /**
     * Reflect the new values passed to this method.
     *
     * @param e <code>TableModelEvent</code> with new values to be
     *     reflected within this table.
     */
    public void tableChanged(TableModelEvent e) {
        // Restores model order without re-sorting, then forwards the original event.
        resetIndexList();
        fireTableChanged(e);
    }
    
}
