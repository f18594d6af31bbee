package com.brirelio.adui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class SortingTablePanel extends JPanel {
  private javax.swing.JTable table;
  private TableModel model;

  /**
   * Create a new SortingTablePanel with a specific TableModel.
   * @param title a title for the table
   * @param model The TableModel for the JTable
   */
  public SortingTablePanel(String title, TableModel model) {
    // getModel returns this model, not the TableSortingModel that wraps it and feeds the JTable.
    this.model = model;
    init(title, model);
  }

  /**
   * Create a new SortingTable with the two-dimensional Object array data
   * showing columnNames.
   * @param title a title for the table
   * @param data two-dimensional Object array with the values to display
   * @param columnNames the names of the columns that data represents
   */
  public SortingTablePanel(String title, Object[][] data, String[] columnNames) {
    model = new DefaultTableModel(data, columnNames);
    init(title, model);
  }

  /**
   * Create a new SortingTable with a Vector of Vectors.
   * @param title a title for the table
   * @param data Vector of Vectors with the values to display
   * @param columnNames the names of the columns that data represents
   */
  public SortingTablePanel(String title, Vector data, Vector columnNames) {
    model = new DefaultTableModel(data, columnNames);
    init(title, model);
  }

  /**
   * Initialize TableSortingModel, create JTable, and JScrollPane.
   */
  private void init(String title, TableModel model) {
    // The JTable shows the sorter rather than the raw model. The header listener lets clicks on a
    // header sort the table.
    TableSortingModel sorter = new TableSortingModel(model);
    table = new JTable(sorter);
    sorter.addMouseListenerToTableHeader(table);

    table.setPreferredScrollableViewportSize(new java.awt.Dimension(300, 150));
    // Only one row can be selected at a time.
    table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    javax.swing.JScrollPane scrollPane = new javax.swing.JScrollPane(table);
    setLayout(new BorderLayout());
    javax.swing.JLabel label = new javax.swing.JLabel(title);
    add(label, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);
  }

  /**
   * Get the JTable created in this SortingTable.
   * @return JTable created in this SortingTable
   */
  public javax.swing.JTable getTable() {
    return table;
  }

  public TableModel getModel() {
      return model;
  }
}
