package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A titled table in a scroll pane with Up and Down buttons beside it. A column can be drawn with
 * a given component: clicks on a JButton column go to handleButtonEvent, a JLabel column shows a
 * check mark on the checked row. The buttons call handleUp and handleDown; moveUp and moveDown
 * move the selected row of a DefaultTableModel.
 */
public abstract class ScrollingTable extends JPanel
{
	JTable table = new JTable();
	JButton upButton = new JButton(new BevelArrowIcon(BevelArrowIcon.UP));
	JButton downButton = new JButton(new BevelArrowIcon(BevelArrowIcon.DOWN));
	private JLabel titleLabel = new JLabel();
	private JPanel movePanel = new JPanel();
	// -1 means no row is checked
	private int checkedRow = -1;

	public ScrollingTable()
	{
		setLayout(new BorderLayout());
		add(titleLabel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);

		movePanel.setLayout(new BoxLayout(movePanel, BoxLayout.Y_AXIS));
		movePanel.add(Box.createVerticalGlue());
		movePanel.add(upButton);
		movePanel.add(downButton);
		movePanel.add(Box.createVerticalGlue());
		movePanel.setVisible(false);
		add(movePanel, BorderLayout.EAST);

		ActionListener moveListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (e.getSource() == upButton)
					handleUp();
				else
					handleDown();
			}
		};
		upButton.addActionListener(moveListener);
		downButton.addActionListener(moveListener);

		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = table.rowAtPoint(e.getPoint());
				int col = table.columnAtPoint(e.getPoint());
				if (row < 0 || col < 0)
					return;
				TableCellRenderer renderer = table.getColumnModel().getColumn(col).getCellRenderer();
				if (renderer instanceof ColumnRenderer && ((ColumnRenderer) renderer).comp instanceof JButton)
					handleButtonEvent(row, col);
			}
		});
	}

	public abstract void handleButtonEvent(int row, int col);
	public abstract void handleUp();
	public abstract void handleDown();

	// Shows or hides the Up and Down buttons.
	public void setHandleMove(boolean handleMove)
	{
		movePanel.setVisible(handleMove);
	}

	public void setTitle(String title)
	{
		titleLabel.setText(title);
	}

	public void setTableModel(TableModel model)
	{
		table.setModel(model);
	}

	public JTable getTable()
	{
		return table;
	}

	public void setColumnType(int col, JComponent comp)
	{
		table.getColumnModel().getColumn(col).setCellRenderer(new ColumnRenderer(comp));
	}

	public void setColumnWidths(int[] widths)
	{
		for (int i = 0; i < widths.length && i < table.getColumnCount(); i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
	}

	public void setCheckedRow(int row)
	{
		checkedRow = row;
		table.repaint();
	}

	public void resetCheckedRow()
	{
		setCheckedRow(-1);
	}

	public void moveUp()
	{
		int row = table.getSelectedRow();
		if (row > 0)
			moveRow(row, row - 1);
	}

	public void moveDown()
	{
		int row = table.getSelectedRow();
		if (row >= 0 && row < table.getRowCount() - 1)
			moveRow(row, row + 1);
	}

	private void moveRow(int from, int to)
	{
		((DefaultTableModel) table.getModel()).moveRow(from, from, to);
		table.setRowSelectionInterval(to, to);
		table.scrollRectToVisible(table.getCellRect(to, 0, true));
	}

	// Draws every cell of its column with one component: a button shows the cell value, a label
	// a check mark on the checked row.
	class ColumnRenderer implements TableCellRenderer
	{
		private JComponent comp;

		ColumnRenderer(JComponent comp)
		{
			this.comp = comp;
			if (comp instanceof JLabel)
			{
				comp.setOpaque(true);
				((JLabel) comp).setHorizontalAlignment(JLabel.CENTER);
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			if (comp instanceof JButton)
				((JButton) comp).setText(value == null ? "" : value.toString());
			else if (comp instanceof JLabel)
			{
				((JLabel) comp).setText(row == checkedRow ? "\u2713" : "");
				comp.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
				comp.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			}
			return comp;
		}
	}
}
