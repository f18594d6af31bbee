package com.brirelio.adui;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Descendant of JButton that implements TableCellRenderer.  This just shows
 * a button that is used as a table's column header.
 */
public class SortingButtonRenderer extends JButton
implements TableCellRenderer {
  /**
   * Down sort direction.
   */
  public static final int DOWN = 1;

  /**
   * Up sort direction.
   */
  public static final int UP = 2;

  /**
   * JButton with "v" icon on it.
   */
  private JButton downButton = new JButton();

  /**
   * JButton with "^" icon on it.
   */
  private JButton upButton;

  /**
   * The current sort direction.
   */
  private int direction;

  /**
   * The last table model column sorted.
   */
  private int selectedCol;

  /**
   * Create a new SortingButtonRenderer.
   */
  public SortingButtonRenderer() {
    downButton.setHorizontalTextPosition(LEFT);
    downButton.setIcon(new BevelArrowIcon(1));

    upButton = new JButton();
    upButton.setHorizontalTextPosition(LEFT);
    upButton.setIcon(new BevelArrowIcon(0));
  }

  /**
   * Renders the button for this column.
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean hasFocus,
                                                 int row, int column) {
    // Columns that are not sorted are drawn with this button itself, which has no arrow.
    JButton button = this;

    // Until setDirection is called, selectedCol and direction are both 0. Column 0 then shows
    // upButton, because 0 is not DOWN.
    int modelCol = (table == null) ? column : table.convertColumnIndexToModel(column);
    if (modelCol == selectedCol) {
      button = (direction == DOWN) ? downButton : upButton;
    }

    // A null header value is shown as empty text.
    if (value == null) {
      button.setText("");
    } else {
      button.setText(value.toString());
    }

    return button;
  }

  /**
   * Sets the sort direction of this SortingButtonRenderer.
   * @param direction can either be DOWN or UP
   * @param selectedCol the model column number
   */
  public void setDirection(int direction, int selectedCol) {
    this.direction = direction;
    this.selectedCol = selectedCol;
  }
}
