package com.brirelio.adui;

import com.brirelio.adc.Application;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

public class DefVariableDialog extends JDialog  {

	private ExpressionEditorPanel expressionEditor;
	private JComboBox scopeCombo,
	                  dataSourceCombo,
					  varTypeCombo;
	private JCheckBox primaryKeyCheck,
					  detailCheck;
	private JTable multiSourceTable,
	               trendMultiSourceTable;
	
	private JComboBox expressionList;
	private JButton addExpButton,
	                removeExpButton;
	
	private JLabel dataSourceLabel;

	private String currentDataSource;
	
	private Application app;
	
	/**
	 * Reacts to a scope change. It enables the controls allowed for Customer or global scope and
	 * reloads the data source list for that scope.
	 */
	class ScopeListener implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			String currentSource;
			Vector dataSources;
			
			if (((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
				if (getType_2().equalsIgnoreCase("TrendBO")) {
					// Commit any pending cell edit first, so the editability check below sees the
					// committed row values rather than the editor's unsaved text.
					if (trendMultiSourceTable.isEditing()) {
						trendMultiSourceTable.getCellEditor().stopCellEditing();
					}
					int row = trendMultiSourceTable.getSelectedRow();
					
					// The expression list and its add/remove buttons follow whether column 1 of
					// the selected row can be edited.
					if ( trendMultiSourceTable.isCellEditable(row, 1) ) {
						expressionList.setEnabled(true);
						addExpButton.setEnabled(true);
						removeExpButton.setEnabled(true);
					} else {
						expressionList.setEnabled(false);
						addExpButton.setEnabled(false);
						removeExpButton.setEnabled(false);
					}
				} else {
					if (multiSourceTable.isEditing()) {
						multiSourceTable.getCellEditor().stopCellEditing();
					}
					int row = multiSourceTable.getSelectedRow();
					
					if ( multiSourceTable.isCellEditable(row, 1) ) {
						expressionList.setEnabled(true);
						addExpButton.setEnabled(true);
						removeExpButton.setEnabled(true);
					} else {
						expressionList.setEnabled(false);
						addExpButton.setEnabled(false);
						removeExpButton.setEnabled(false);
					}
				}
				if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
					// Customer variables are offered to the expression editor only when this
					// variable is not a primary key.
					if (!isPrimaryKey()) {
						expressionEditor.setCustomerVariableEnabled(true);
					}
					expressionEditor.setStateEnabled(true);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					// Save the selection before clearing the combo and restore it after refilling.
					// If the saved source is absent from the new list, the refilled combo keeps
					// its default first item.
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getCustomerDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				} else {
					expressionEditor.setCustomerVariableEnabled(false);
					expressionEditor.setStateEnabled(false);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getGlobalDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				}
			} else {
				if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")) {
					// The primary key box is only enabled here for String variables. It is not
					// disabled for other types.
					if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("String")) {
						primaryKeyCheck.setEnabled(true);
					}
					// Detail needs a data source, so it stays disabled while none is set.
					if (ADUIUtil.isEmpty(currentDataSource)) {
						detailCheck.setEnabled(false);
					} else {
						detailCheck.setEnabled(true);
					}
					if (!isPrimaryKey()) {
						expressionEditor.setCustomerVariableEnabled(true);
					}
					expressionEditor.setStateEnabled(true);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getCustomerDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				} else {
					// Outside Customer scope a primary key is not allowed, so the box is also
					// cleared.
					primaryKeyCheck.setEnabled(false);
					primaryKeyCheck.setSelected(false);
					
					dataSourceLabel.setEnabled(true);
					dataSourceCombo.setEnabled(true);
					expressionEditor.setEnabled(true);
					expressionEditor.setCustomerVariableEnabled(false);
					expressionEditor.setStateEnabled(false);
					expressionEditor.setApplicationFunctionEnabled(true);
					
					currentSource = (String)dataSourceCombo.getSelectedItem();
					
					dataSources = getGlobalDataSources(app.getDataModel());
					
					dataSourceCombo.removeAllItems();
					for (int i=0; i<dataSources.size(); i++) {
						dataSourceCombo.addItem(dataSources.elementAt(i));
					}
					dataSourceCombo.setSelectedItem(currentSource);
				}
				DefVariableDialog.this.validate();
			}
		}
	}
	
	class DataSourceListener implements ActionListener {
		private Vector dataSources, 
		               fieldVect = new Vector();
		private HashMap fieldMap;
		
		public DataSourceListener(Vector dataSources, HashMap fieldMap) {
			this.dataSources = dataSources;
			this.fieldMap = fieldMap;
			
			// Building this listener replaces the dialog's multi-source table. Row 0, column 1 is
			// then selected so the expression controls start with a row.
			multiSourceTable = createMultiSourceTable(dataSources);
			multiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
			multiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
			multiSourceTable.changeSelection(0, 1, false, false);
		}
	}
}
