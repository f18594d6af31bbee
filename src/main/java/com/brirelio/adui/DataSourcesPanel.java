/*
 * Shows the application's transaction message formats as data sources in a sortable table of name
 * and scope, and lets the user create, edit and delete them. Building the table also checks each
 * format's date-time and primary key fields and reports any problems to the conflict handler. The
 * New, Edit and Delete buttons and a double-click on a row act only when ADUI.getTag() returns 0
 * and ADUI.getPanel() is true. Each of these actions clears the conflict handler's list first and
 * shows the conflict list afterwards. Edits go through a modal DefDataSourceDialog and reach the
 * table only when the dialog reports a change.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.DateTimeFieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.LoadStatement;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.map.ActionStatement;
import com.brirelio.adc.map.Transition;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

/**
* Data Sources Panel housed inside the Data Model Panel that is embedded in the ADUI.
*/

public class DataSourcesPanel extends JPanel {
	/**
	 * This column supplies the item name on delete, while edit reads columns 0 and 1 directly.
	 */
	private int nameColumn = 0;
	private Application app;
	/**
	 * Looked up from the application's data model in init and again by setApplication. Delete uses
	 * it to find and remove formats.
	 */
	private TransactionMessageFormatManager xactionManager;
	private JTable table;
	/**
	 * The last dialog opened, kept so that setApplication can pass a new application to it.
	 */
	private DefDataSourceDialog dialog;

	/**
	 * app must be non-null, because init reads its data model before the table exists.
	 */
	public DataSourcesPanel(Application app) {
		EtchedBorder outerBorder = new EtchedBorder();
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		this.app = app;
		setLayout(new BorderLayout());
		setBorder(new CompoundBorder(outerBorder, innerBorder));

		DefaultTableModel model = new DefaultTableModel(new Vector(), 
			ADUIUtil.getDataStrings("dataSourceTableHeaders", false));

		// Rows are filled into the model before SortingTablePanel wraps it.
		init(model);

		SortingTablePanel panel = new SortingTablePanel(
			ADUIUtil.getMessageString("dataSourceTableTitle"), model);

		table = panel.getTable();
		// Column order is fixed because rows are read and written by position, with 0 as the name
		// and 1 as the scope. Reordering would change what those indices mean in the view.
		table.getTableHeader().setReorderingAllowed(false);
		add(panel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		JButton newButton = new JButton(ADUIUtil.getMessageString("newButton"));
		JButton editButton = new JButton(ADUIUtil.getMessageString("editButton"));
		JButton deleteButton = new JButton(ADUIUtil.getMessageString("deleteButton"));

		buttonPanel.add(newButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		add(buttonPanel, BorderLayout.SOUTH);
		table.addMouseListener(new TableListener(this));
		newButton.addActionListener(new NewListener());
		editButton.addActionListener(new EditListener());
		deleteButton.addActionListener(new DeleteListener());
	}

	private void init(DefaultTableModel tableModel) {
		DataModel dataModel = app.getDataModel();
		xactionManager = dataModel.getTransactionMessageFormatManager();
		String[] dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		TransactionMessageFormat xactionMesg = null;

		for (int i = 0; i < dataSourceNames.length; i++) {
			String name = dataSourceNames[i];
			xactionMesg = xactionManager.findTransactionMessageFormatByName(name);
			// Scope is the string form of the format's transaction operation and fills the second
			// table column.
			String scope = xactionMesg.getTxOperation().toString();

			Vector row = new Vector();
			row.add(name);
			row.add(scope);
			tableModel.addRow(row);

			// Check if the DateTime field has been set.
			// If it has been set, check if the field is optional.
			if (xactionMesg.getTxDateTimeFieldName() == null) {
				// Each problem is sent to the conflict handler, which must be an
				// ADUIConflictHandler. A failure there is printed and the loop moves on to the
				// next format. Only this message carries no format name.
				try {
					((ADUIConflictHandler)ApplicationBuilder.getConflictHandler()).handleConflict(
						new ADUIException(
							ADUI.getResourceBundle().getString("MISSING_DATE_TIME_FIELD")));
				
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
			}
			else {
				// Check if DateTimeField is optional
				TransactionRecordDefinition masterRecord = xactionMesg.getMasterRecordDefinition();
				FieldDefinitionManager manager = masterRecord.getFieldDefinitionManager();
		
				// The named date-time field must exist in the master record and be a
				// DateTimeFieldDefinition for this cast and the isOptional call to succeed.
				DateTimeFieldDefinition field = (DateTimeFieldDefinition)manager.findFieldByName(xactionMesg.getTxDateTimeFieldName());

				if (field.isOptional()) {
					// Is optional
					try {
						((ADUIConflictHandler)ApplicationBuilder.getConflictHandler()).handleConflict(
							new ADUIException(
								ADUI.getResourceBundle().getString("OPTIONAL_DATE_TIME_FIELD") + name));
				
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}
			}

			// Check if Primary Key Field is OK

			if (xactionMesg.getPrimaryKeyFieldName() != null) {
				// The primary key is checked only when one is named. A name with no matching field
				// and an optional field give different messages, each followed by the format name.
				TransactionRecordDefinition masterRecord = xactionMesg.getMasterRecordDefinition();
				FieldDefinitionManager manager = masterRecord.getFieldDefinitionManager();
				FieldDefinition field = manager.findFieldByName(xactionMesg.getPrimaryKeyFieldName());

				if (field == null) {
					try {
						((ADUIConflictHandler)ApplicationBuilder.getConflictHandler()).handleConflict(
							new ADUIException(
								ADUI.getResourceBundle().getString("INCORRECT_PRIMARY_KEY_FIELD") + name));
				
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}

				else if (field.isOptional()) {
					// Is optional
					try {
						((ADUIConflictHandler)ApplicationBuilder.getConflictHandler()).handleConflict(
							new ADUIException(
								ADUI.getResourceBundle().getString("OPTIONAL_PRIMARY_KEY_FIELD") + name));
				
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}

			}


		}
	}

	private void editDataSource(int selectedRow) {
		ADUIUtil.storeApplication(app);
		String dataSourceName = (String)table.getValueAt(selectedRow, 0);
		String scope = (String)table.getValueAt(selectedRow, 1);
		// The dialog is modal, so setVisible returns only once it closes. hasChanged then decides
		// whether the row's name and scope are overwritten with the dialog's values.
		dialog = new DefDataSourceDialog(ADUIUtil.getOwnerFrame(getParent()), true, app, dataSourceName);
		dialog.setName(dataSourceName);
		dialog.setScope(scope);
		dialog.pack();
		dialog.setVisible(true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		if (dialog.hasChanged()) {
			table.setValueAt(dialog.getName(), selectedRow, 0);
			table.setValueAt(dialog.getScope(), selectedRow, 1);
		}

		dialog.dispose();
	}

	/**
	 * A null app leaves the previous xactionManager in place. The last dialog receives the new app
	 * either way.
	 */
	public void setApplication(Application app) {
		this.app = app;
		if (app != null) {
			DataModel dataModel = app.getDataModel();
			xactionManager = dataModel.getTransactionMessageFormatManager(); 
		}
		if (dialog != null)
			dialog.setApplication(app);
	}

	static class TableListener extends MouseAdapter {
		private final DataSourcesPanel owner;

		/**
		 * The listener is static, so it reaches the table and editDataSource through the owner
		 * passed here.
		 */
		TableListener(DataSourcesPanel owner)  {
			this.owner = owner;
		}

		public void mouseClicked(MouseEvent event) {
			// Only a double-click opens the editor, and only when some row is selected.
			if (event.getClickCount() == 2 && ADUI.getTag() == 0 && ADUI.getPanel()) {
				int selectedRow = owner.table.getSelectedRow();
				if (selectedRow >= 0) {
					ApplicationBuilder.getConflictHandler().resetList();
					owner.editDataSource(selectedRow);
					ADUI.showConflictList();
				}
			}
		}
	}

	class NewListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (ADUI.getTag() == 0) {
				if (ADUI.getPanel()) {
					ADUIUtil.storeApplication(app);
					ApplicationBuilder.getConflictHandler().resetList();
					dialog = new DefDataSourceDialog(ADUIUtil.getOwnerFrame(getParent()), true, app);
					dialog.pack();
					dialog.setVisible(true);
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

					// A created source is appended as the new last row. A dialog without changes
					// leaves the table untouched.
					if (dialog.hasChanged()) {
						DefaultTableModel model = (DefaultTableModel)table.getModel();
						Vector dataRow = new Vector();
						dataRow.add(dialog.getName());
						dataRow.add(dialog.getScope());
						model.addRow(dataRow);
					}

					dialog.dispose();
					ADUI.showConflictList();
				}
			}
		}
	}

	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (ADUI.getTag() == 0) {
				if (ADUI.getPanel()) {
					int selectedRow = table.getSelectedRow();
					if (selectedRow >= 0) {
						ApplicationBuilder.getConflictHandler().resetList();
						editDataSource(selectedRow);
						ADUI.showConflictList();
					}
				}
			}
		}
	}

	class DeleteListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (ADUI.getTag() == 0) {
				if (ADUI.getPanel()) {
					int selectedRow = table.getSelectedRow();
					if (selectedRow >= 0) {
						String name = (String)table.getValueAt(selectedRow, nameColumn);
						// The deleteItem pattern receives the name as its argument {0}.
						String mesg = MessageFormat.format(ADUIUtil.getMessageString("deleteItem"), name);
						int option = JOptionPane.showConfirmDialog(DataSourcesPanel.this, mesg, 
							ADUIUtil.getMessageString("deleteDialogTitle"), 
							JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
						if (option == JOptionPane.YES_OPTION) {
							ApplicationBuilder.getConflictHandler().resetList();

							try {
								TransactionMessageFormat xaction = xactionManager.findTransactionMessageFormatByName(name);

								// Deletion is refused while other objects reference the format,
								// and the names of those objects are joined for the message.
								if (xaction.isReferenced(true)) {
									ADCObject[] objects = xaction.getReferences(true);
									// Named objects contribute their own name, and action
									// statements contribute the name of the transition two parents
									// above them. Each name is followed by ", ".
									String names = "";

									for (int i = 0; i < objects.length; i++)
										if (objects[i] instanceof ADCNamedObject)
											names += ((ADCNamedObject)objects[i]).getName() + ", ";
										else if (objects[i] instanceof LoadStatement) {
											// Takes the text from index 3 up to the first '=',
											// trimmed. For example, "abc foo = x" yields "foo".
											// The text must hold an '=' at index 3 or later.
											String text = ((LoadStatement)objects[i]).getText();
											String n = text.substring(3, text.indexOf('=')).trim();
											names += n + ", ";
										}
										else if (objects[i] instanceof ActionStatement) {
											Transition transition = (Transition) objects[i].getParent().getParent();
											names += transition.getName() + ", ";
										}

									// remove extra ", "
									if (names.length() > 0) {
										// Drops the trailing ", ", so "a, b, " becomes "a, b". If
										// no reference produced a name, names stays empty and the
										// delete goes ahead.
										names = names.substring(0, names.length() - 2);
										ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("dataSourceReferenceError") +
											names, 
											ADUI.getResourceBundle().getString("dataSourceReferenceErrorTitle"), JOptionPane.OK_OPTION);
										return;
									}
								}

								// Removal can record conflicts rather than throw. A non-empty
								// conflict list after it means the delete conflicted, so the row
								// stays in the table.
								xactionManager.removeTransactionMessageFormat(name);
								
								// if the conflict handler's conflict list is not empty, the delete
								// conflicts and the row is not removed from the table.
								
								if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
									ADUI.showConflictList();
									return;
								}
								else {
									TableSortingModel tableModel = (TableSortingModel)table.getModel();
									tableModel.removeRow(selectedRow);
								}
							}
							catch (ADCException e) {
								// An ADCException is shown as an error and the row is kept; the
								// conflict list is still shown below.
								ADUIUtil.showErrorMessage(DataSourcesPanel.this, e.toString());
							}
							ADUI.showConflictList();
						}
					}
				}
			}
		}
	}

}
