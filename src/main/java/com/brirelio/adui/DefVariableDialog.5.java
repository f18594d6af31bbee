package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.TxOperationTypes;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * Writes the trend value and date expressions held in the four expression tables into load
 * statements on the transaction message formats of the selected data source or sources.
 */
public class DefVariableDialog extends JDialog {
	
	/**
	 * When true, no existing load statements are deleted before new ones are written.
	 */
	private boolean isNewVariable;
	
	private JComboBox scopeCombo;
	private JComboBox dataSourceCombo;
	private JCheckBox detailCheck;
	private JTable multiSourceTable;
	private JTable trendTable;
	private JTable trendMultiSourceTable;
	private JComboBox expressionList;
	private DefaultComboBoxModel lists;
	
	/**
	 * Compared with the current name, scope, type and data source. Existing statements are updated
	 * in place by position only when all four match. Otherwise they are deleted and written again.
	 */
	private String oldScope, oldName, oldType;
	private String oldDataSource;
	
	/**
	 * Each table maps a data source name to an ExpressionGroup. Every source that can be selected,
	 * or that is listed in the multi-source table, needs an entry in all four tables. If one is
	 * missing, the getExps, getPositions or getIndex call on the looked-up group throws a
	 * NullPointerException.
	 */
	private Hashtable masterExpressions = new Hashtable();
	private Hashtable masterDates = new Hashtable();
	private Hashtable detailExpressions = new Hashtable();
	private Hashtable detailDates = new Hashtable();
	
	/**
	 * Parallel lists: exps holds expression text, and positions holds the load statement position
	 * each entry was loaded from. A position of -1 marks an entry that has not been stored yet.
	 * index selects the current entry, and -1 means none is selected.
	 */
	class ExpressionGroup {
	
		private Vector exps;
		private Vector positions;
		private int index;
		
		public ExpressionGroup() {
			exps = new Vector();
			positions = new Vector();
			index = -1;
		}
		
		/**
		 * getPos, setPos, getElement and setElement need a valid index. With index -1, Vector
		 * throws ArrayIndexOutOfBoundsException.
		 */
		public int getPos() {	
			return ((Integer)(positions.get(index))).intValue();
		}
		
		public void setPos(int i) {
			positions.setElementAt(new Integer(i), index);
		}
		
		public Vector getExps() {
			return exps;
		}
		
		public Vector getPositions() {
			return positions;
		}
		
		public int getIndex() {
			return index;
		}
		
		public void setIndex(int i) {
			index = i;
		}
		
		public void add(Object o) {
			exps.add(o);
		}
		
		public void addPos(int i) {
			positions.add(new Integer(i));
		}
		
		public void setElement(Object o) {
			exps.setElementAt(o, index);
		}
		
		public Object getElement() {
			return exps.get(index);
		}
	
	}

	/**
	 * The steps run in this order. If the data source changed, the old statements are removed.
	 * Then the table edits are merged into the groups. Then statements are written per group, and
	 * old positions that are no longer referenced are removed.
	 */
	private void updateTrendLoadStatement(Application myApp, String varName) throws ADCException {
		String currentDsName =  (String)dataSourceCombo.getSelectedItem();
		DataModel dataModel =  myApp.getDataModel();
		TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
		Statement loadStmt = null;
		boolean hasRemoved = false;
		Vector positions = null;
		String type = getType_2();
		String scope = getScope();
		// A blank selection skips this branch. Statements on the previous source are then deleted
		// at the end instead.
		if (currentDsName != null && currentDsName.trim().length() != 0) {
			// An existing variable moved to another data source loses all its load statements
			// first. hasRemoved stops the per-source deletes below from repeating this. For an
			// existing variable, oldDataSource must not be null here.
			if (!isNewVariable && !oldDataSource.equals(currentDsName)) {
				VariableUtil.deleteLoadStatements(dataModel, varName);
				hasRemoved = true;
			}
			if (!currentDsName.equalsIgnoreCase("Multi-Source")) {
				TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(currentDsName);
				positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
				Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getExps();
				Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getExps();
				Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getExps();
				Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getExps();
				
				Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getPositions();
				Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getPositions();
				Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getPositions();
				Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getPositions();
				
				int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).getIndex();
				int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).getIndex();
				int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).getIndex();
				int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).getIndex();
				
				// Commits a cell that is still being edited. Otherwise getValueAt returns the
				// value from before the edit.
				if (trendTable.isEditing())
					trendTable.getCellEditor().stopCellEditing();
				// The detail check box decides whether the table row goes to the detail groups or
				// the master groups.
				if (detailCheck.isSelected()) {
					// If there is a current entry, the cell overwrites it, even when the cell is
					// blank. If there is none, a new entry is added only for non-blank text; it is
					// marked -1 and becomes entry 0.
					if (detailEI != -1)
						detailE.setElementAt(trendTable.getValueAt(0,0), detailEI);
					else
						if (trendTable.getValueAt(0,0) != null && ((String)trendTable.getValueAt(0,0)).trim().length() > 0) {
							detailE.add(trendTable.getValueAt(0,0));
							detailEP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDsName)).setIndex(0);
							// Adds "Expression 1" to the list. Only the value expression adds a
							// list entry; the date does not.
							lists.addElement("Expression " + 1);
							expressionList.setSelectedIndex(0);							
						}
					if (detailDI != -1)
						detailD.setElementAt(trendTable.getValueAt(0,1), detailDI);
					else
						if (trendTable.getValueAt(0,1) != null && ((String)trendTable.getValueAt(0,1)).trim().length() > 0) {
							detailD.add(trendTable.getValueAt(0,1));
							detailDP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)detailDates.get(currentDsName)).setIndex(0);
						}
				}
				else {
					if (masterEI != -1)
						masterE.setElementAt(trendTable.getValueAt(0,0), masterEI);
					else
						if (trendTable.getValueAt(0,0) != null && ((String)trendTable.getValueAt(0,0)).trim().length() > 0) {
							masterE.add(trendTable.getValueAt(0,0));
							masterEP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression " + 1);
							expressionList.setSelectedIndex(0);							
						}
					if (masterDI != -1) 
						masterD.setElementAt(trendTable.getValueAt(0,1), masterDI);
					else
						if (trendTable.getValueAt(0,1) != null && ((String)trendTable.getValueAt(0,1)).trim().length() > 0) {
							masterD.add(trendTable.getValueAt(0,1));
							masterDP.add(new Integer(-1));
							((DefVariableDialog.ExpressionGroup)masterDates.get(currentDsName)).setIndex(0);
						}
				}
				// equalsIgnoreCase(null) returns false. So for a variable with no old name, the
				// remaining old values are never dereferenced. When all four values match,
				// statements are updated at their stored positions.
				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) && oldDataSource.equals(currentDsName)) {
					//save master value and date
					for(int i = 0; i < masterE.size(); i++){
						String value = (String) masterE.elementAt(i);
						String date = (String) masterD.elementAt(i);
						// A pair is skipped only when both value and date are empty. If only one
						// side is empty, both statements are still written.
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						// With varName "Sales" and value "AMT", this builds "SET
						// Sales.DataPointValue = AMT" before addSemicolon is applied.
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
						if (!isEmptyExpression) {
							int position = ((Integer)masterEP.elementAt(i)).intValue();
							// -1 marks an entry added in this dialog, and it gets a new statement.
							// Any other value names the statement to overwrite.
							// findLoadStatementByPosition must find that statement, because its
							// result is used without a null check.
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(valueStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(valueStmt);							
							}
							position = ((Integer)masterDP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(dateStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(dateStmt);
							}
						}						
					}
					// Element 0 holds the old master positions and element 1 the old detail
					// positions.
					Vector oldList = (Vector)positions.elementAt(0);
					TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
					LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
					// An old position that no value or date entry of this source refers to is
					// removed. Entries at -1 never match any old position.
					for(int i = oldList.size() - 1; i >= 0; i--) {
						int position = ((Integer)oldList.elementAt(i)).intValue();
						boolean found = false;
						for (int j = 0; j < masterEP.size(); j++) {
							int pos1 = ((Integer)masterEP.elementAt(j)).intValue();
							if (pos1 != -1)
								if (position == pos1) {
									found = true;
									break;
								}
						}
						if (!found)
							for (int j = 0; j < masterDP.size(); j++) {
								int pos1 = ((Integer)masterDP.elementAt(j)).intValue();
								if (pos1 != -1) {
									if (position == pos1) {
										found = true;
										break;
									}
								}
							}
						if (!found)
							statmentManager.removeLoadStatement(position);
					}
					//save detail value and date
					for(int i = 0; i < detailE.size(); i++){
						// Same rules as the master loop: the date list must be at least as long as
						// the value list, and a pair is skipped only when both sides are empty.
						String value = (String) detailE.elementAt(i);
						String date = (String) detailD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						// The detail record is created on first use, even if every pair later
						// turns out to be empty.
						xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null)
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							int position = ((Integer)detailEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(valueStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(valueStmt);							
							}
							position = ((Integer)detailDP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(dateStmt);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(dateStmt);
							}
						}						
					}
					oldList = (Vector)positions.elementAt(1);
					xactionRecord = xactionMesg.getDetailRecordDefinition();
					// Without a detail record there are no old detail statements to remove.
					if (xactionRecord != null) {
						statmentManager = xactionRecord.getLoadStatementManager();
						for(int i = oldList.size() - 1; i >= 0; i--) {
							int position = ((Integer)oldList.elementAt(i)).intValue();
							boolean found = false;
							for (int j = 0; j < detailEP.size(); j++) {
								int pos1 = ((Integer)detailEP.elementAt(j)).intValue();
								if (pos1 != -1)
									if (position == pos1) {
										found = true;
										break;
									}
							}
							if (!found)
								for (int j = 0; j < detailDP.size(); j++) {
									int pos1 = ((Integer)detailDP.elementAt(j)).intValue();
									if (pos1 != -1) {
										if (position == pos1) {
											found = true;
											break;
										}
									}
								}
							if (!found)
								statmentManager.removeLoadStatement(position);
						}
					}						
				}
				else {
					//if old and new value are not the same, just delete all on current data source
					if (!isNewVariable && !hasRemoved) {
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, oldName);
					}
					//find master table for saving value and date
					for(int i = 0; i < masterE.size(); i++){
						String value = (String) masterE.elementAt(i);
						String date = (String) masterD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(valueStmt);
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(dateStmt);
						}						
					}
					//find detail table for saving value and date
					for(int i = 0; i < detailE.size(); i++){
						String value = (String) detailE.elementAt(i);
						String date = (String) detailD.elementAt(i);
						boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
						String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
						String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
						valueStmt = ADUIUtil.addSemicolon(valueStmt);
						dateStmt = ADUIUtil.addSemicolon(dateStmt);
						TransactionRecordDefinition xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null)
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(valueStmt);
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(dateStmt);
						}						
					}
				}
			}
			//process multi source table
			else
				if (currentDsName.equalsIgnoreCase("Multi-Source")) {
					if (trendMultiSourceTable.isEditing()) {
						trendMultiSourceTable.getCellEditor().stopCellEditing();
					}
					// A row must be selected. Otherwise getSelectedRow returns -1 and the
					// getValueAt call fails.
					int row = trendMultiSourceTable.getSelectedRow();
					String currentDSName = (String)trendMultiSourceTable.getValueAt(row, 0);
					Vector masterExp = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getExps();
					Vector detailExp = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getExps();
					Vector masterDate = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getExps();
					Vector detailDate = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getExps();					
					Vector masterExpP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getPositions();
					Vector detailExpP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getPositions();
					Vector masterDateP = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getPositions();
					Vector detailDateP = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getPositions();					
					int masterExpI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(currentDSName)).getIndex();
					int detailExpI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(currentDSName)).getIndex();
					int masterDateI = ((DefVariableDialog.ExpressionGroup)masterDates.get(currentDSName)).getIndex();
					int detailDateI = ((DefVariableDialog.ExpressionGroup)detailDates.get(currentDSName)).getIndex();
					if (detailCheck.isSelected()) {
						// Unlike the single-source case, the row is stored only when both value
						// and date are non-blank. The group index and the expression list are left
						// unchanged.
						if (trendMultiSourceTable.getValueAt(row,1) != null && ((String)trendMultiSourceTable.getValueAt(row,1)).trim().length() > 0 && trendMultiSourceTable.getValueAt(row, 2) != null && ((String)trendMultiSourceTable.getValueAt(row, 2)).trim().length() > 0) {
							if (detailExpI != -1)
								detailExp.setElementAt((String)trendMultiSourceTable.getValueAt(row,1), detailExpI);
							else {
								detailExp.add(trendMultiSourceTable.getValueAt(row, 1));
								detailExpP.add(new Integer(-1));
							}
							if (detailDateI != -1)
								detailDate.setElementAt((String)trendMultiSourceTable.getValueAt(row,2), detailDateI);
							else {
								detailDate.add(trendMultiSourceTable.getValueAt(row, 2));
								detailDateP.add(new Integer(-1));
							}
						}
					}
					else {
						if (trendMultiSourceTable.getValueAt(row,1) != null && ((String)trendMultiSourceTable.getValueAt(row,1)).trim().length() > 0 && trendMultiSourceTable.getValueAt(row, 2) != null && ((String)trendMultiSourceTable.getValueAt(row, 2)).trim().length() > 0) {
							if (masterExpI != -1)
								masterExp.setElementAt(trendMultiSourceTable.getValueAt(row,1), masterExpI);
							else {
								masterExp.add(trendMultiSourceTable.getValueAt(row, 1));
								masterExpP.add(new Integer(-1));							
							}
							if (masterDateI != -1)
								masterDate.setElementAt(trendMultiSourceTable.getValueAt(row,2), masterDateI);
							else {
								masterDate.add(trendMultiSourceTable.getValueAt(row, 2));
								masterDateP.add(new Integer(-1));							
							}
						}
					}
					// Every listed source is written, not only the selected row.
					if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) && oldDataSource.equals(currentDsName)) {
						for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
							String dsName = (String)trendMultiSourceTable.getValueAt(i, 0);
							Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getExps();
							Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getExps();
							Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getExps();
							Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getExps();							
							Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getPositions();
							Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getPositions();
							Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getPositions();
							Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getPositions();
							int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getIndex();
							int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getIndex();
							int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getIndex();
							int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getIndex();							
							TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(dsName);
							positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
							// With scope "Customer", only sources whose operation is not
							// GLOBALUPDATE are written. With any other scope, only GLOBALUPDATE
							// sources are written. Sources that fail this test keep their existing
							// statements.
							if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer") ? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE) : xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								//save master value and date
								for(int j = 0; j < masterE.size(); j++){
									String value = (String) masterE.elementAt(j);
									String date = (String) masterD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer)masterEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(valueStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(valueStmt);							
										}
										position = ((Integer)masterDP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(dateStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(dateStmt);
										}
									}						
								}
								Vector oldList = (Vector)positions.elementAt(0);
								TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
								LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
								for(int j = oldList.size() - 1; j >= 0; j--) {
									int position = ((Integer)oldList.elementAt(j)).intValue();
									boolean found = false;
									for (int k = 0; k < masterEP.size(); k++) {
										int pos1 = ((Integer)masterEP.elementAt(k)).intValue();
										if (pos1 != -1)
											if (position == pos1) {
												found = true;
												break;
											}
									}
									if (!found)
										for (int k = 0; k < masterDP.size(); k++) {
											int pos1 = ((Integer)masterDP.elementAt(k)).intValue();
											if (pos1 != -1) {
												if (position == pos1) {
													found = true;
													break;
												}
											}
										}
									if (!found)
										statmentManager.removeLoadStatement(position);
								}
								//save detail value and date
								for(int j = 0; j < detailE.size(); j++){
									String value = (String) detailE.elementAt(j);
									String date = (String) detailD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null)
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer)detailEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(valueStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(valueStmt);							
										}
										position = ((Integer)detailDP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(dateStmt);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(dateStmt);
										}
									}						
								}
								oldList = (Vector)positions.elementAt(1);
								xactionRecord = xactionMesg.getDetailRecordDefinition();
								if (xactionRecord != null) {
									statmentManager = xactionRecord.getLoadStatementManager();
									for(int j = oldList.size() - 1; j >= 0; j--) {
										int position = ((Integer)oldList.elementAt(j)).intValue();
										boolean found = false;
										for (int k = 0; k < detailEP.size(); k++) {
											int pos1 = ((Integer)detailEP.elementAt(k)).intValue();
											if (pos1 != -1)
												if (position == pos1) {
													found = true;
													break;
												}
										}
										if (!found)
											for (int k = 0; k < detailDP.size(); k++) {
												int pos1 = ((Integer)detailDP.elementAt(k)).intValue();
												if (pos1 != -1) {
													if (position == pos1) {
														found = true;
														break;
													}
												}
											}
										if (!found)
											statmentManager.removeLoadStatement(position);
									}
								}						
							}
						}
					}
					else {
						//if old and new value are not the same, just delete all on current data source
						for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
							String dsName = (String)trendMultiSourceTable.getValueAt(i, 0);
							Vector masterE = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getExps();
							Vector detailE = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getExps();
							Vector masterD = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getExps();
							Vector detailD = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getExps();							
							Vector masterEP = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getPositions();
							Vector detailEP = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getPositions();
							Vector masterDP = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getPositions();
							Vector detailDP = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getPositions();
							int masterEI = ((DefVariableDialog.ExpressionGroup)masterExpressions.get(dsName)).getIndex();
							int detailEI = ((DefVariableDialog.ExpressionGroup)detailExpressions.get(dsName)).getIndex();
							int masterDI = ((DefVariableDialog.ExpressionGroup)masterDates.get(dsName)).getIndex();
							int detailDI = ((DefVariableDialog.ExpressionGroup)detailDates.get(dsName)).getIndex();							
							//delete all in current data source
							if (!isNewVariable && !hasRemoved) {
								VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
								VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
							}
							TransactionMessageFormat xactionMesg = xactionManager.findTransactionMessageFormatByName(dsName);
							if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer") ? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE) : xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								//find master table for saving value and date
								for(int j = 0; j < masterE.size(); j++){
									String value = (String) masterE.elementAt(j);
									String date = (String) masterD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(valueStmt);
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(dateStmt);
									}						
								}
								//find detail table for saving value and date
								for(int j = 0; j < detailE.size(); j++){
									String value = (String) detailE.elementAt(j);
									String date = (String) detailD.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(value) && ADUIUtil.isEmpty(date);
									String valueStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointValue = ").append(value).toString();
									String dateStmt = new StringBuffer().append("SET ").append(varName).append(".DataPointDate = ").append(date).toString();
									valueStmt = ADUIUtil.addSemicolon(valueStmt);
									dateStmt = ADUIUtil.addSemicolon(dateStmt);
									TransactionRecordDefinition xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null)
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(valueStmt);
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(dateStmt);
									}						
								}
							}
						}
					}
				}
		}
		else {
			// No source is selected now, so statements under both names are removed from the
			// source used before. "Multi-Source" means every listed source.
			if (oldDataSource != null && oldDataSource.trim().length() > 0) {
				if (oldDataSource.equalsIgnoreCase("Multi-Source")) {
					for(int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
						String dsName = (String)multiSourceTable.getValueAt(i, 0);
						VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
					}
				}
				else {
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, varName);
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, oldName);
				}
			}
		}
	}

}
