/*
 * Shows the application's data-model variables in a read-only table with columns for key marker,
 * name, scope, type, length and default value, and keeps that table in step with the data model.
 * The constructor fills the table through init, which first has checkPrimaryKey put the customer
 * primary-key variable in row 0, then lists the other variables in the order their load statements
 * appear across the data sources. The listener classes route New, Edit, Delete and the up and down
 * arrows through DefVariableDialog, the load-statement managers and the conflict handler, then
 * update the rows to match. The index of the marked primary-key row is kept in primaryKeyRow,
 * which every handler reads and the new, edit and delete paths adjust so the table and this index
 * stay aligned.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.BooleanVarDefinition;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.DateTimeVarDefinition;
import com.brirelio.adc.datamodel.FloatVarDefinition;
import com.brirelio.adc.datamodel.GlobalVariablesManager;
import com.brirelio.adc.datamodel.IntegerVarDefinition;
import com.brirelio.adc.datamodel.LoadStatement;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.StringVarDefinition;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.map.ActionStatement;
import com.brirelio.adc.map.Transition;
import com.brirelio.adc.triggers.BooleanValueTriggerExpression;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.OutputFieldDefinition;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

public class VariablesPanel extends JPanel {
	
	/**
	 * Fixed column indexes into the table rows. Each row vector is built in this order: the key
	 * marker ("1" for the primary key, otherwise empty), name, scope, type, length and default
	 * value.
	 */
	private int keyColumn = 0;
	private int nameColumn = 1;
	private int scopeColumn = 2;
	private int typeColumn = 3;
	private int lengthColumn = 4;
	private int defaultValueColumn = 5;
	private Application app;
	private JTable varTable;
	private MyDefaultTableModel tableModel;
	private ScrollingTable varScrollingTable;
	private DefVariableDialog dialog;
	private JButton upButton;
	private JButton downButton;
	private JButton deleteButton;
	/**
	 * Row of the primary-key variable, or -1 once it has been deleted. Moves, new and edit use it
	 * to keep the key row at the top and to swap the "1" marker.
	 */
	private int primaryKeyRow = -1;

	public VariablesPanel(final Application app) {
		this.app = app;
		setLayout(new BorderLayout());
		
		EtchedBorder outerBorder = new EtchedBorder();
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		setBorder(new CompoundBorder(outerBorder, innerBorder));
		
		Vector headers = ADUIUtil.getDataStrings("varTableHeaders", false);
		String title = ADUIUtil.getMessageString("varTableTitle");
		tableModel = new MyDefaultTableModel(this, new Vector(), headers);
		// init returns 0 because checkPrimaryKey adds the primary-key row before any other row.
		primaryKeyRow = init(tableModel);
		varScrollingTable = new ScrollingTable() {
			public void handleButtonEvent(int row, int col) {
			}
			public void handleUp() {
			}
			public void handleDown() {
			}
		};
		varScrollingTable.setHandleMove(true);
		varScrollingTable.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		varScrollingTable.setTitle(title);
		varScrollingTable.setTableModel(tableModel);
		// Column 0 holds only the key marker, shown through a label renderer, and setCheckedRow
		// marks the primary-key row in it.
		varScrollingTable.setColumnType(0, new JLabel());
		int width[] = {30, 170, 65, 60, 45, 130};
		varScrollingTable.setColumnWidths(width);
		varTable = varScrollingTable.getTable();
		varTable.getTableHeader().setReorderingAllowed(false);
		varTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		varScrollingTable.setCheckedRow(primaryKeyRow);
		add(varScrollingTable, BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel();
		JButton newButton = new JButton(ADUIUtil.getMessageString("newButton"));
		JButton editButton = new JButton(ADUIUtil.getMessageString("editButton"));
		deleteButton = new JButton(ADUIUtil.getMessageString("deleteButton"));
		buttonPanel.add(newButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		add(buttonPanel, BorderLayout.SOUTH);
		
		upButton = varScrollingTable.upButton;
		downButton = varScrollingTable.downButton;
		UpDownListener updwonlistener = new UpDownListener();
		upButton.addActionListener(updwonlistener);
		downButton.addActionListener(updwonlistener);
		
		varTable.addMouseListener(new TableListener(this));
		newButton.addActionListener(new NewListener());
		editButton.addActionListener(new EditListener());
		deleteButton.addActionListener(new DeleteListener());
	}
	
	/**
	 * Cells are never edited in place. All changes go through DefVariableDialog and are then
	 * written back with setValueAt or addRow.
	 */
	static class MyDefaultTableModel extends DefaultTableModel {
		private final VariablesPanel owner;
		
		public MyDefaultTableModel(VariablesPanel owner, Vector data, Vector headers) {
			super(data, headers);
			this.owner = owner;
		}
		
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
	
	/**
	 * Builds one row per variable in the order getVariableNames gives. The primary key is skipped
	 * because checkPrimaryKey has already added it as row 0. A name that no longer resolves to a
	 * definition is reported and left out rather than added as an empty row.
	 */
	private int init(DefaultTableModel tableModel) {
		DataModel dataModel = app.getDataModel();
		ArrayList variableList = getVariableNames(dataModel);
		CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
		String primaryKey = checkPrimaryKey(dataModel, custVarManager);
		ADUIUtil.getAdeProperty("adui.datetime.format");
		
		int primaryKeyRow = 0;
		for (int i = 0; i < variableList.size(); i++) {
			Vector data = new Vector();
			String name = (String)variableList.get(i);
			
			if (name.equals(primaryKey)) continue;
			
			VariableDefinition varDef = dataModel.findVariableByName(name);
			if (varDef == null) {
				String mesg = MessageFormat.format(ADUIUtil.getMessageString("undefinedVariable"), name);
				ADUIUtil.showErrorMessage(mesg);
				continue;
			}

			data.add("");
			data.add(name);
			// Scope is "Customer" when the customer manager knows the name, otherwise "Global".
			if (custVarManager.findVariableByName(name) != null) {
				data.add("Customer");
			} else {
				data.add("Global");
			}
			// The type string drives the casts below. The name "TrendVarDefinition" is shown as
			// "TrendBO", and the later branches test the shown name.
			String type = varDef.getType();
			if (type.equals("TrendVarDefinition")) {
				type = "TrendBO";
			}
			data.add(type);
			if (type.equalsIgnoreCase("String")) {
				String length = ADCFormatter.format(((StringVarDefinition)varDef).getMaxLength());
				data.add(length);
			} else {
				data.add("");
			}
			// Default stays null when the definition has none, so the cell is blank. An empty
			// String default is shown as two quote characters so it can be told apart from no
			// default.
			String defaultValue = null;
			if (type.equalsIgnoreCase("Boolean")) {
				Boolean boolValue = ((BooleanVarDefinition)varDef).getDefault();
				if (boolValue != null) {
					defaultValue = String.valueOf(boolValue);
				}
			} else if (type.equalsIgnoreCase("DateTime")) {
				Date dateValue = ((DateTimeVarDefinition)varDef).getDefault();
				if (dateValue != null) {
                    defaultValue = ADCFormatter.format(dateValue);
				}
			} else if (type.equalsIgnoreCase("Float")) {
				Double doubleValue = ((FloatVarDefinition)varDef).getDefault();
				if (doubleValue != null) {
					defaultValue = String.valueOf(doubleValue);
				}
			} else if (type.equalsIgnoreCase("Integer")) {
				Integer intValue = ((IntegerVarDefinition)varDef).getDefault();
				if (intValue != null) {
					defaultValue = String.valueOf(intValue);
				}
			} else if (type.equalsIgnoreCase("String")) {
				defaultValue = ((StringVarDefinition)varDef).getDefault();
				if (defaultValue != null && defaultValue.equals("")) {
					defaultValue = "\"\"";
				}
			} else if (type.equalsIgnoreCase("TrendBO")) {
                defaultValue = "";
			}
				
			data.add(defaultValue);
			
			tableModel.addRow(data);
		}
		
		return primaryKeyRow;
	}
	
	/**
	 * Asks the application's variables validator whether the name is already taken by a variable,
	 * state or transition.
	 */
	private boolean nameInUse(String name) {
		return app.getADCValidator().getADCVariablesValidator().variableStateTransitionNameInUse(name);
	}
	
	/**
	 * Adds the primary-key row to the table and returns the key's name. With no key set, it picks
	 * the first free name out of "PrimaryKey", "PrimaryKey1", "PrimaryKey2" and so on. For
	 * example, if the first two are in use it creates "PrimaryKey2". It then creates that name as
	 * a customer String variable of length 32 and registers it as the key.
	 */
	private String checkPrimaryKey(DataModel dataModel, CustomerVariablesManager custVarManager) {
		String name = "PrimaryKey";
		String primaryKey = custVarManager.getPrimaryKeyVariableName();
		
		
		try {
			StringVarDefinition varDef;
			Vector data = new Vector();
			if (ADUIUtil.isEmpty(primaryKey)) {
				if (nameInUse(name)) {
					int i = 1;
					while (nameInUse(name + i)) {
						i++;
					}
					name += i;
				}
				varDef = custVarManager.createStringVarDefinition(name);
				custVarManager.setPrimaryKeyVariableName(name);
				
				data.add("1");
				data.add(name);
				data.add("Customer");
				data.add("String");
				data.add("32");
				data.add("");
				tableModel.addRow(data);

				varDef.setMaxLength(32);
				primaryKey = name;
			} else {
				// An existing key is assumed to be a String variable, and its row shows its
				// current max length.
				varDef = (StringVarDefinition)dataModel.findVariableByName(primaryKey);
				data.add("1");
				data.add(primaryKey);
				data.add("Customer");
				data.add("String");
				data.add(ADCFormatter.format(varDef.getMaxLength()));
				data.add("");
				tableModel.addRow(data);
			}
				
		} catch (ADCException e) {
			// On an ADCException the error is shown and the name held so far is returned. If
			// creation failed, that may still be the empty key name.
			ADUIUtil.showErrorMessage(e.toString());
		}
		return primaryKey;
	}
		
	/**
	 * Orders variable names by their load statements: master record first, then detail, for each
	 * data source in turn. A name loaded again is moved to the end, so the order follows each
	 * name's last load statement. For example, loads of A, B, A give [B, A]. Data-model variables
	 * with no load statement are appended after these, in data-model order.
	 */
	private ArrayList getVariableNames(DataModel dataModel) {
		ArrayList variableList = new ArrayList() {
			// Names are matched ignoring case, as the duplicate check below does.
			public int indexOf(Object o) {
				for (int i = 0; i < size(); i++) {
					if (((String)get(i)).equalsIgnoreCase((String)o)) return i;
				}
				return -1;
			}
		};
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		HashMap variableMap = new HashMap();
		String []dataSourceNames = xactionManager.getTransactionMessageFormatNames();
		TransactionMessageFormat xactionMessage = null;
		TransactionRecordDefinition xactionRecord = null;

		// variableMap holds lower-cased names already placed in variableList, so A and a count as
		// one variable.
		for (int i = 0; i < dataSourceNames.length; i++) {
			String dsName = dataSourceNames[i];
			Statement loadStmt;

			xactionMessage = xactionManager.findTransactionMessageFormatByName(dsName);	
			xactionRecord = xactionMessage.getMasterRecordDefinition();
			LoadStatementManager loadStmtManager = xactionRecord.getLoadStatementManager();
				
			for (int pos = 0; pos < loadStmtManager.size(); pos++) {
				loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
				
				String expression = loadStmt.getText();
				// Identifies the statement by data source, record kind and one-based position for
				// the validity check. Invalid statements add no name.
				String []fieldNames = {dsName, "master record", String.valueOf(pos + 1)};

				if (!ADUIValidation.isValidLoadStatement(expression, fieldNames)) continue;
				
				String varName = VariableUtil.parseVariableName(expression);
				if (varName != null) {
					if (variableMap.get(varName.toLowerCase()) == null) {
						variableMap.put(varName.toLowerCase(), "1");
						variableList.add(varName);
					} else {
						int index = variableList.indexOf(varName);
						variableList.remove(index);
						variableList.add(varName);
					}
				}
			}
				
			// A data source without a detail record contributes only its master-record names.
			xactionRecord = xactionMessage.getDetailRecordDefinition();
			if (xactionRecord == null) continue;

			loadStmtManager = xactionRecord.getLoadStatementManager();
			for (int pos = 0; pos < loadStmtManager.size(); pos++) {
				loadStmt = loadStmtManager.findLoadStatementByPosition(pos);
					
				String expression = loadStmt.getText();
				String []fieldNames = {dsName, "detail record", String.valueOf(pos + 1)};

				if (!ADUIValidation.isValidLoadStatement(expression, fieldNames)) continue;
				
				String varName = VariableUtil.parseVariableName(expression);
				if (varName != null) {
					if (variableMap.get(varName.toLowerCase()) == null) {
						variableMap.put(varName.toLowerCase(), "1");
						variableList.add(varName);
					} else {
						int index = variableList.indexOf(varName);
						variableList.remove(index);
						variableList.add(varName);
					}
				}
			}	
		}

		// Names already placed through a load statement are not added again here.
		String []variableNames = dataModel.getVariableNames();
		for (int i = 0; i < variableNames.length; i++) {
			String varName = variableNames[i];
			if (variableMap.get(varName.toLowerCase()) == null) {
				variableList.add(varName);
			}
		}	
			
		return variableList;	
	}
	
	
	/**
	 * Moves the selected variable one row up or down. It also reorders its load statements in
	 * every data source so that they pass over the adjacent variable's statements, keeping
	 * statement order matched to table order.
	 */
	class UpDownListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			int selectedRow = varTable.getSelectedRow();
			int numRow = varTable.getRowCount();
			if (selectedRow < 0) return;
			// Row 0 holding the key marker is the primary key, which may not move.
			if (selectedRow == 0 && varTable.getValueAt(0, keyColumn).equals("1")) {
				String varName = (String)varTable.getValueAt(0, nameColumn);
				String mesg = MessageFormat.format(ADUIUtil.getMessageString("cannotMovePK"), varName);
				JOptionPane.showMessageDialog(VariablesPanel.this, mesg, "ADUI", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			if (upButton == event.getSource()) {	
				// Up stops below the primary-key row, and down stops at the last row.
				if (selectedRow <= primaryKeyRow + 1) return;  
			} else {
				if (selectedRow >= numRow - 1) return;
			}
			// The conflict list is cleared before the change and shown afterwards, so only
			// conflicts raised by this move appear.
			ApplicationBuilder.getConflictHandler().resetList();
			
			String varName = (String)varTable.getValueAt(selectedRow, nameColumn);
			DataModel dataModel = app.getDataModel();
			TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
			String []dataSourceNames = xactionManager.getTransactionMessageFormatNames();
			
			try {	
				TransactionMessageFormat xactionMessage = null;
				Vector positions = null;
				Vector adjVarPositions = null;
				Vector record = null;
				Vector adjVarRecord = null;
				int moveCounter = 0;
			
				for (int i = 0; i < dataSourceNames.length; i++) {
					String dsName = dataSourceNames[i];
					xactionMessage = xactionManager.findTransactionMessageFormatByName(dsName);
					// position size is 2; first element of the pair contains the master record positions, 	
  					// second contains the detail record positions
  					positions = VariableUtil.getLoadStatementPositions(xactionMessage, varName);
  				
					if (upButton == event.getSource()) {
						String name = (String)varTable.getValueAt(selectedRow - 1, nameColumn);
  						adjVarPositions = VariableUtil.getLoadStatementPositions(xactionMessage, name);
					} else {
						String name = (String)varTable.getValueAt(selectedRow + 1, nameColumn);
  						adjVarPositions = VariableUtil.getLoadStatementPositions(xactionMessage, name); 					
					}

  				
					record = (Vector)positions.get(0);
					adjVarRecord = (Vector)adjVarPositions.get(0);
					TransactionRecordDefinition xactionRecord = xactionMessage.getMasterRecordDefinition();
					LoadStatementManager loadStmtManager = xactionRecord.getLoadStatementManager();
				
					// offset is how many statements the adjacent variable has in this record. Each
					// of the selected variable's statements is moved by that many positions to
					// jump over them. For example, with the selected variable at [3,4] and the
					// variable above at [1,2], moving up sends 3 to 1 and then 4 to 2.
					int offset = adjVarRecord.size();
					if (offset > 0) { 		
						// Moving down handles positions from last to first. The statement nearest
						// the target moves first, so earlier moves do not disturb the positions
						// still to be moved.
						if (upButton != event.getSource()) {
                                                    Collections.reverse(record);
                                                }
						for (int rec = 0; rec < record.size(); rec++) {
  							Integer posObj = (Integer) record.get(rec);
  							int pos = posObj.intValue();
  							// Failures on single master-record moves are ignored and the loop goes
  							// on. Detail-record failures below instead stop the whole move, and
  							// the table row then stays in place.
  							try {
								if (upButton == event.getSource()) {
  									if (pos - offset >= 0) {
										loadStmtManager.moveLoadStatement(pos, -offset);
									}
								} else {
									if (pos + offset < loadStmtManager.size()) {
  										loadStmtManager.moveLoadStatement(pos, offset);
									}
								} 
  								moveCounter++;   							
  							} catch (ADCException e) {

							}
  						}  					
					}					
  				
					record = (Vector)positions.get(1);
					adjVarRecord = (Vector)adjVarPositions.get(1);
					xactionRecord = xactionMessage.getDetailRecordDefinition();
					offset = adjVarRecord.size();
					// With no detail record, or no adjacent statements in it, only the master
					// record was reordered for this data source.
					if (xactionRecord == null || offset <= 0) continue;
					loadStmtManager = xactionRecord.getLoadStatementManager();
  				
					if (upButton != event.getSource()) {
						Collections.reverse(record);
					}
				
  					for (int rec = 0; rec < record.size(); rec++) {
  						Integer posObj = (Integer) record.get(rec);
  						int pos = posObj.intValue();
    				
						if (upButton == event.getSource()) {	
  							if (pos - offset >= 0) {
								loadStmtManager.moveLoadStatement(pos, -offset);
							}
						} else {
							if (pos + offset < loadStmtManager.size()) {
  								loadStmtManager.moveLoadStatement(pos, offset);
							}
						} 
  					}  					
				}
				
				// The table row moves only after every data source has been processed without an
				// uncaught ADCException.
				if (upButton == event.getSource()) {
					varScrollingTable.moveUp();
				} else {
					varScrollingTable.moveDown();
				}
			} catch (ADCException e) {
				ADUIUtil.showErrorMessage(VariablesPanel.this, e.toString());
			}

			ADUI.showConflictList();
		}
	}	
	
	/**
	 * Also passes the new application to a dialog that has already been created, so a later edit
	 * does not use the old one.
	 */
	public void setApplication(Application app) {
		this.app = app;
		if (dialog != null) {
			dialog.setApplication(app);
		}
	}
	
	static class TableListener extends MouseAdapter {
		private final VariablesPanel owner;
		
		TableListener(VariablesPanel owner) {
			this.owner = owner;
		}
		/**
		 * A double click opens the editor for the selected row, but only when ADUI.getTag() is 0
		 * and ADUI.getPanel() is true. A single click turns Delete off for the primary-key row and
		 * back on for any other row.
		 */
		public void mouseClicked(MouseEvent event) {
			int selectedRow = owner.varTable.getSelectedRow();
			if (selectedRow < 0) {
				return;
			}
			if (event.getClickCount() == 2) {	
				if (ADUI.getTag() != 0 || !ADUI.getPanel()) {
					return;
				}
				ApplicationBuilder.getConflictHandler().resetList();
				owner.editVariable(selectedRow);
				ADUI.showConflictList();
			}
			if (event.getClickCount() == 1) {
				if (owner.varTable.getValueAt(selectedRow, owner.keyColumn).equals("1")) {
					owner.deleteButton.setEnabled(false);
				} else {
					owner.deleteButton.setEnabled(true);
				}
			}
		}
	}
	
	/**
	 * Fills the dialog from the row, then reads its results straight after setVisible. This relies
	 * on the dialog blocking until closed, which the true argument to the constructor requests.
	 * Length is kept only for String types, and the default is cleared for a primary key.
	 */
	private void editVariable(int selectedRow) {
		ADUIUtil.storeApplication(app);
		String varName = (String)varTable.getValueAt(selectedRow, nameColumn);							
		dialog = new DefVariableDialog(ADUIUtil.getOwnerFrame(this.getParent()), true, app, varName);
		dialog.setScope((String)varTable.getValueAt(selectedRow, scopeColumn));
		dialog.setType((String)varTable.getValueAt(selectedRow, typeColumn));
		dialog.setLength((String)varTable.getValueAt(selectedRow, lengthColumn));
		dialog.setDefaultValue((String)varTable.getValueAt(selectedRow, defaultValueColumn));
		boolean isPrimaryKey = false;
		if (((String)varTable.getValueAt(selectedRow, keyColumn)).equals("1")) {
			dialog.setPrimaryKey();
			isPrimaryKey = true;
		}
		dialog.pack();
		dialog.setVisible(true);

		dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		if (dialog.hasChanged()) {
			tableModel.setValueAt(dialog.getName(), selectedRow, nameColumn);
			tableModel.setValueAt(dialog.getScope(), selectedRow, scopeColumn);
			String type = dialog.getType_2();
			tableModel.setValueAt(type, selectedRow, typeColumn);
			if (type.equals("String")) {
				tableModel.setValueAt(dialog.getLength(), selectedRow, lengthColumn);
			} else {
				tableModel.setValueAt(null, selectedRow, lengthColumn);
			}
			if (!dialog.isPrimaryKey()) {
				tableModel.setValueAt(dialog.getDefaultValue(), selectedRow, defaultValueColumn);
			} else {
				tableModel.setValueAt(null, selectedRow, defaultValueColumn);
			}
			// A variable that becomes the key while none exists moves to row 0 and gets the
			// marker.
			if (dialog.isPrimaryKey() && primaryKeyRow < 0) {
				tableModel.moveRow(selectedRow, selectedRow, 0);
				tableModel.setValueAt("1", 0, keyColumn);
				primaryKeyRow = 0;
				varScrollingTable.setCheckedRow(primaryKeyRow);
			} else if (dialog.isPrimaryKey() && selectedRow != primaryKeyRow) {
				tableModel.moveRow(selectedRow, selectedRow, primaryKeyRow);
				tableModel.setValueAt("1", primaryKeyRow, keyColumn);	
				tableModel.moveRow(primaryKeyRow + 1, primaryKeyRow + 1, selectedRow);
				tableModel.setValueAt("", selectedRow, keyColumn);
			}
		}
		dialog.dispose();
	}
	
	/**
	 * Creates a variable through the dialog and appends its row. A variable created as the primary
	 * key is then placed at row 0, or swapped with the current key, in the same way as in
	 * editVariable.
	 */
	class NewListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (ADUI.getTag() != 0 || !ADUI.getPanel()) {	
				return;
			}
			ADUIUtil.storeApplication(app);
			ApplicationBuilder.getConflictHandler().resetList();
			dialog = new DefVariableDialog(ADUIUtil.getOwnerFrame(VariablesPanel.this.getParent()), true, app);
			dialog.pack();
			dialog.setVisible(true);
			dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			if (dialog.hasChanged()) {
				Vector dataRow = new Vector();
				dataRow.add("");
				dataRow.add(dialog.getName());
				dataRow.add(dialog.getScope());
				String type = dialog.getType_2();
				dataRow.add(type);
				if (type.equals("String")) {
					dataRow.add(dialog.getLength());
				} else {
					dataRow.add(null);
				}
				if (!dialog.isPrimaryKey()) {
					dataRow.add(dialog.getDefaultValue());
				} else {
					dataRow.add(null);
				}
				tableModel.addRow(dataRow);

				if (dialog.isPrimaryKey() && primaryKeyRow < 0) {
					// The new row is the last one, so currentRow is where the old key ends up
					// after the swap.
					int currentRow = tableModel.getRowCount() - 1;
					tableModel.moveRow(currentRow, currentRow, 0);
					tableModel.setValueAt("1", 0, keyColumn);
					primaryKeyRow = 0;
					varScrollingTable.setCheckedRow(primaryKeyRow);
				} else if (dialog.isPrimaryKey()) {
					int currentRow = tableModel.getRowCount() - 1;
					tableModel.moveRow(currentRow, currentRow, primaryKeyRow);
					tableModel.setValueAt("1", primaryKeyRow, keyColumn);
					tableModel.moveRow(primaryKeyRow + 1, primaryKeyRow + 1, currentRow);
					tableModel.setValueAt("", currentRow, keyColumn);
				}
			}
			dialog.dispose();	
			ADUI.showConflictList();
		}
	}
	
	/**
	 * Runs the same edit path as a double click, under the same ADUI guard, for the selected row.
	 */
	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {				
			if (ADUI.getTag() != 0 || !ADUI.getPanel()) {
				return;
			}
			int selectedRow = varTable.getSelectedRow();
			if (selectedRow >= 0) {
				ApplicationBuilder.getConflictHandler().resetList();
				editVariable(selectedRow);
				ADUI.showConflictList();
			}
		}
	}
	
	/**
	 * After confirmation, deletion is refused while other objects reference the variable, and
	 * their names are listed. References back to the variable itself are skipped, so a variable
	 * referenced only by itself is still deleted.
	 */
	class DeleteListener implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			if (ADUI.getTag() != 0 || !ADUI.getPanel()) {
				return;
			}
			int selectedRow = varTable.getSelectedRow();
			if (selectedRow >= 0) {
				String varName = (String)varTable.getValueAt(selectedRow, nameColumn);
				String mesg = MessageFormat.format(ADUIUtil.getMessageString("deleteItem"), varName);
				int option = JOptionPane.showConfirmDialog(VariablesPanel.this, mesg, 
						ADUIUtil.getMessageString("deleteDialogTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				
				if (option == JOptionPane.YES_OPTION) {
					String scope = (String)varTable.getValueAt(selectedRow, scopeColumn);
					ApplicationBuilder.getConflictHandler().resetList();
					DataModel dataModel = app.getDataModel();
					VariableDefinition variable = dataModel.findVariableByName(varName);
					if (variable.isReferenced(true)) {
						ADCObject [] objects = variable.getReferences(true);
						String names = "";
						for (int i = 0; i < objects.length; i++) {
							if (objects[i] instanceof OutputFieldDefinition) {
								// An output field is reported by the name of the object two levels
								// above it, shown as an event trigger.
								names += "Event Trigger " + ((ADCNamedObject)objects[i].getParent().getParent()).getName() + ", ";
							} else if (objects[i] instanceof ADCNamedObject) {
								String name = ((ADCNamedObject)objects[i]).getName();
								if (!name.equals(variable.getName())) {
									names += ((ADCNamedObject)objects[i]).getName() + ", ";
								}
							} else if (objects[i] instanceof LoadStatement) {
								String text = ((LoadStatement)objects[i]).getText().trim();
								// The loaded variable's name is taken as the text after the
								// statement's first three characters, up to the first '='.
								String n = text.substring(3, text.indexOf('=')).trim();
								if (!n.equals(variable.getName())) {
									names += n + ", ";
								} else {
									names += "Expressions associated with this variable (remove them first): " + n + ", ";
								}
							} else if (objects[i] instanceof ActionStatement) {
								Transition transition = (Transition)objects[i].getParent().getParent();	
								if (!transition.getName().equals(variable.getName())) {
									names += transition.getName() + ", ";
								}
							} else if (objects[i] instanceof BooleanValueTriggerExpression && objects[i].getParent() != null &&
										objects[i].getParent().getParent() instanceof EventTriggerDefinition) {
								EventTriggerDefinition eventTrigger = (EventTriggerDefinition)(objects[i].getParent().getParent());	
								names += "Event Trigger " + eventTrigger.getName() + ", ";
							}
						}
						if (names.length() > 0) {
							// Removes the trailing ", " left by the last name added.
							names = names.substring(0, names.length() - 2);
							ADUI.showMessageDialog(null, ADUI.getResourceBundle().getString("variableReferenceError") + names,
												  	ADUI.getResourceBundle().getString("variableReferenceErrorTitle"), 
												  	JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					
					try {
						
						// The variable's load statements are deleted before its definition, in
						// both scopes.
						VariableUtil.deleteLoadStatements(dataModel, varName);

						if (scope.equalsIgnoreCase("Customer")) {
							CustomerVariablesManager customer = dataModel.getCustomerVariablesManager();
							customer.removeVariableDefinition(varName);
							// If removal raised conflicts, they are shown and the row is kept, so
							// the table still lists the variable.
							if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
								ADUI.showConflictList();
								return;
							} 
							// Deleting the key row also clears the key name, so checkPrimaryKey
							// creates a fresh key the next time the panel is built.
							if (selectedRow == primaryKeyRow) {
								customer.setPrimaryKeyVariableName("");
							}
						} else {
							GlobalVariablesManager global = dataModel.getGlobalVariablesManager();
							global.removeVariableDefinition(varName);
							if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
								ADUI.showConflictList();
								return;
							}
						}
						tableModel.removeRow(selectedRow);
						// A row removed above the key shifts the key up by one, and removing the
						// key row itself leaves no marked row.
						if (selectedRow < primaryKeyRow) {
							varScrollingTable.setCheckedRow(--primaryKeyRow);
						} else if (selectedRow == primaryKeyRow) {
							primaryKeyRow = -1;
							varScrollingTable.resetCheckedRow();
						} 

					} catch (ADCException e) {
						ADUIUtil.showErrorMessage(VariablesPanel.this, e.toString());
					}
					ADUI.showConflictList();				
				}		
			}
		}
	}
}
