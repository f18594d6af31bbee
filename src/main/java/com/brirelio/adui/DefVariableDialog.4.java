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

public class DefVariableDialog extends JDialog {
	private boolean isNewVariable;
	private ExpressionEditorPanel expressionEditor;
	private JComboBox scopeCombo;
	private JComboBox dataSourceCombo;
	private JCheckBox detailCheck;
	private JTable multiSourceTable;
	private JComboBox expressionList;
	private DefaultComboBoxModel lists;
	private String oldScope;
	private String oldName;
	private String oldType;
	private String oldDataSource;
	private Hashtable masterExpressions = new Hashtable();
	private Hashtable detailExpressions = new Hashtable();

	/**
	 * Holds the expressions of one data source as two parallel vectors. exps[i] is the expression
	 * text, and positions[i] is the position of its existing load statement, or -1 if that
	 * statement has not been created yet. index points at the expression being edited; -1 means
	 * there is none yet.
	 */
	class ExpressionGroup {
  	private Vector exps = new Vector();
  	private Vector positions = new Vector();
  	private int index = -1;

  	/**
  	 * Only valid once index has been set; with index -1 the Vector access throws.
  	 */
  	public int getPos() {
  		return ((Integer) positions.get(index)).intValue();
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

  	/**
  	 * Like getPos, this needs index to be set to an existing slot first.
  	 */
  	public void setElement(Object o) {
  		exps.setElementAt(o, index);
  	}

  	public Object getElement() {
  		return exps.get(index);
  	}
	}

	/**
	 * Writes the variable's "SET name = expr;" load statements into the transaction message
	 * formats of the selected data source, or of every row when the source is Multi-Source. It
	 * also removes statements that no longer belong to the variable.
	 */
	private void updateLoadStatement(Application myApp, String varName) throws ADCException {
		String currentDsName = (String) dataSourceCombo.getSelectedItem();

		DataModel dataModel = myApp.getDataModel();
		TransactionMessageFormatManager xactionManager =
				dataModel.getTransactionMessageFormatManager();

		Statement loadStmt = null;
		boolean hasRemoved = false;
		Vector positions = null;
  		String type = getType_2();
  		String scope = getScope();
		// No data source is selected, so statements under both the new and the old name are
		// removed from the previous source or sources, and none are written.
		if (currentDsName == null || currentDsName.trim().length() == 0) {
			if (oldDataSource != null && oldDataSource.trim().length() > 0) {
				if (oldDataSource.equalsIgnoreCase("Multi-Source")) {
					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
					}
				} else {
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, varName);
					VariableUtil.deleteLoadStatements(dataModel, oldDataSource, oldName);
				}
			}
		} else {
			// The source changed on an existing variable, so all of its statements are dropped
			// first. hasRemoved keeps the later branches from deleting them a second time.
			if (!isNewVariable && !oldDataSource.equals(currentDsName)) {
				VariableUtil.deleteLoadStatements(dataModel, varName);
  				hasRemoved = true;
			}
			if (!currentDsName.equalsIgnoreCase("Multi-Source")) {
				TransactionMessageFormat xactionMesg =
					xactionManager.findTransactionMessageFormatByName(currentDsName);
				positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
				// Both hashtables must hold a group for every data source name; a missing key
				// gives null and getExps throws.
				Vector masterE = ((ExpressionGroup) masterExpressions.get(currentDsName)).getExps();
				Vector detailE = ((ExpressionGroup) detailExpressions.get(currentDsName)).getExps();
				Vector masterEP = ((ExpressionGroup) masterExpressions.get(currentDsName)).getPositions();
				Vector detailEP = ((ExpressionGroup) detailExpressions.get(currentDsName)).getPositions();

				int masterEI = ((ExpressionGroup) masterExpressions.get(currentDsName)).getIndex();
				int detailEI = ((ExpressionGroup) detailExpressions.get(currentDsName)).getIndex();
				// The editor text goes to the detail group when the detail box is checked,
				// otherwise to the master group. A first non-blank expression is added at index 0
				// with position -1, so it is created below rather than looked up.
				if (detailCheck.isSelected()) {
					if (detailEI != -1) {
						detailE.setElementAt(expressionEditor.getExpression(), detailEI);
					} else {
						if (expressionEditor.getExpression() != null &&
								expressionEditor.getExpression().trim().length() > 0) {
							detailE.add(expressionEditor.getExpression());
							detailEP.add(new Integer(-1));
							((ExpressionGroup) detailExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression 1");
							expressionList.setSelectedIndex(0);
						}
					}
				} else {
					if (masterEI != -1) {
						masterE.setElementAt(expressionEditor.getExpression(), masterEI);
					} else {
						if (expressionEditor.getExpression() != null &&
								expressionEditor.getExpression().trim().length() > 0) {
							masterE.add(expressionEditor.getExpression());
							masterEP.add(new Integer(-1));
							((ExpressionGroup) masterExpressions.get(currentDsName)).setIndex(0);
							lists.addElement("Expression 1");
							expressionList.setSelectedIndex(0);
						}
					}
				}

  				// Name (case-insensitive), scope, type and source are all unchanged. Existing
  				// statements are rewritten in place by their stored position, and only expressions
  				// with position -1 get new statements.
  				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) &&
  						oldDataSource.equals(currentDsName)) {
  					for (int i=0; i<masterE.size(); i++) {
  						String expression = (String) masterE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						// Ensures one trailing semicolon, e.g. "SET X = a+b" becomes "SET X =
						// a+b;", while "SET X = a+b;" is left as is.
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						// Blank expressions produce no statement at all.
						if (!isEmptyExpression) {
							int position = ((Integer) masterEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(statement);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(statement);
							}
						}
  					}
  					// delete unused load stmt
  					Vector oldList = (Vector) positions.elementAt(0);
  					TransactionRecordDefinition xactionRecord =
  							xactionMesg.getMasterRecordDefinition();
					LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
  					// Walks the old positions from last to first. If a removal renumbers the
  					// statements after it, the positions still to be checked stay correct.
  					for (int i=oldList.size()-1; i>=0; i--) {
  						int position = ((Integer) oldList.elementAt(i)).intValue();
  						boolean found = false;
  						for (int j=0; j<masterEP.size(); j++) {
  							int pos1 = ((Integer) masterEP.elementAt(j)).intValue();
  							// Entries of -1 were just created and can never match an old position.
  							if (pos1 != -1) {
  								if (position == pos1) {
  									found = true;
  									break;
  								}
  							}
  						}
  						// An old position that no expression refers to any more is removed from
  						// the master record.
  						if (!found) {
  							statmentManager.removeLoadStatement(position);
  						}
  					}

					for (int i=0; i<detailE.size(); i++) {
						String expression = (String) detailE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						// The detail record is created on first use, even when the expression
						// turns out to be blank.
						xactionRecord = xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null) {
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						}

						statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							int position = ((Integer) detailEP.elementAt(i)).intValue();
							if (position == -1) {
								loadStmt = statmentManager.createLoadStatement();
								loadStmt.setText(statement);
							} else {
								loadStmt = statmentManager.findLoadStatementByPosition(position);
								loadStmt.setText(statement);
							}
						}
  					}

  					// delete unused load stmt
  					oldList = (Vector) positions.elementAt(1);
  					xactionRecord =	xactionMesg.getDetailRecordDefinition();
  					// Without a detail record there are no old detail statements to prune.
  					if (xactionRecord != null) {
						statmentManager = xactionRecord.getLoadStatementManager();
	  					for (int i=oldList.size()-1; i>=0; i--) {
	  						int position = ((Integer) oldList.elementAt(i)).intValue();
	  						boolean found = false;
	  						for (int j=0; j<detailEP.size(); j++) {
	  							int pos1 = ((Integer) detailEP.elementAt(j)).intValue();
	  							if (pos1 != -1) {
	  								if (position == pos1) {
	  									found = true;
	  									break;
	  								}
	  							}
	  						}
	  						if (!found) {
	  							statmentManager.removeLoadStatement(position);
	  						}
	  					}
  					}

  				} else {
					// Something identifying changed, so old statements under both the new and the
					// old name are deleted. Everything is then recreated without reusing
					// positions.
					if (!isNewVariable && !hasRemoved) {
						// if name + scope has changed
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, varName);
						VariableUtil.deleteLoadStatements(dataModel, currentDsName, oldName);
					}
					for (int i=0; i<masterE.size(); i++) {
						String expression = (String) masterE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getMasterRecordDefinition();
						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							// Always creates a new statement, because the stored positions refer
							// to statements deleted above.
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(statement);
						}
					}

					for (int i=0; i<detailE.size(); i++) {
						String expression = (String) detailE.elementAt(i);
						String statement = "SET " + varName + " = " + expression;
						boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
						if (!statement.endsWith(";")) {
							statement += ";";
						}
						TransactionRecordDefinition xactionRecord =
								xactionMesg.getDetailRecordDefinition();
						if (xactionRecord == null) {
							xactionRecord = xactionMesg.createDetailRecordDefinition();
						}

						LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
						if (!isEmptyExpression) {
							loadStmt = statmentManager.createLoadStatement();
							loadStmt.setText(statement);
						}
					}
				}

			} else if (currentDsName.equalsIgnoreCase("Multi-Source")) {
				// Commits the cell being edited, so getValueAt returns what the user typed and not
				// the previous value.
				if (multiSourceTable.isEditing()) {
					multiSourceTable.getCellEditor().stopCellEditing();
				}

				// A row must be selected; getSelectedRow returns -1 otherwise, and getValueAt then
				// throws.
				int row = multiSourceTable.getSelectedRow();
				String currentDSName = (String) multiSourceTable.getValueAt(row, 0);
				Vector masterExp = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
				Vector detailExp = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
				Vector masterExpP = ((ExpressionGroup) masterExpressions.get(currentDSName)).getPositions();
				Vector detailExpP = ((ExpressionGroup) detailExpressions.get(currentDSName)).getPositions();

				int masterExpI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
				int detailExpI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();

				if (detailCheck.isSelected()) {
					// Column 0 holds the data source name and column 1 the expression for that
					// source; only the selected row's expression is copied into its group.
					if (multiSourceTable.getValueAt(row, 1) != null &&
							((String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) {
						if (detailExpI != -1) {
							detailExp.setElementAt((String) multiSourceTable.getValueAt(row, 1), detailExpI);
						} else {
							detailExp.add(multiSourceTable.getValueAt(row, 1));
							detailExpP.add(new Integer(-1));
							((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(0);
						}
					} else {
						if (detailExpI != -1) {
							// A cleared cell blanks the current expression to "". The write loops
							// skip it, and since its position stays listed, pruning keeps the old
							// statement.
							detailExp.setElementAt("", detailExpI);
						}
					}
				} else {
					if (multiSourceTable.getValueAt(row, 1) != null &&
							((String) multiSourceTable.getValueAt(row, 1)).trim().length() > 0) {
						if (masterExpI != -1) {
							masterExp.setElementAt(multiSourceTable.getValueAt(row, 1), masterExpI);
						} else {
							masterExp.add(multiSourceTable.getValueAt(row, 1));
							masterExpP.add(new Integer(-1));
							((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(0);
						}
					} else {
						if (masterExpI != -1) {
							masterExp.setElementAt("", masterExpI);
						}
					}
				}

  				if (varName.equalsIgnoreCase(oldName) && oldScope.equals(scope) && oldType.equals(type) &&
  						oldDataSource.equals(currentDsName)) {
					// if name + scope has not changed
					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						Vector masterE = ((ExpressionGroup) masterExpressions.get(dsName)).getExps();
						Vector detailE = ((ExpressionGroup) detailExpressions.get(dsName)).getExps();
						Vector masterEP = ((ExpressionGroup) masterExpressions.get(dsName)).getPositions();
						Vector detailEP = ((ExpressionGroup) detailExpressions.get(dsName)).getPositions();

						int masterEI = ((ExpressionGroup) masterExpressions.get(dsName)).getIndex();
						int detailEI = ((ExpressionGroup) detailExpressions.get(dsName)).getIndex();
						TransactionMessageFormat xactionMesg =
							xactionManager.findTransactionMessageFormatByName(dsName);
						positions = VariableUtil.getLoadStatementPositions(xactionMesg, oldName);
						// customer scope uses non global-update messages, other scopes the global-update ones
						if (((String) scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")
								? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)
								: xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								for (int j=0; j<masterE.size(); j++) {
									String expression = (String) masterE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									// isEmpty is checked before the semicolon is added, so an
									// empty expression does not count as non-empty because of a
									// lone ";". In this path the semicolon goes on the expression,
									// not on the whole statement.
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer) masterEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(statement);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(statement);
										}
									}
								}

		  						// delete unused load stmt
		  						Vector oldList = (Vector) positions.elementAt(0);
		  						TransactionRecordDefinition xactionRecord =
		  								xactionMesg.getMasterRecordDefinition();
								LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
		  						for (int j=oldList.size()-1; j>=0; j--) {
		  							int position = ((Integer) oldList.elementAt(j)).intValue();
		  							boolean found = false;
		  							for (int k=0; k<masterEP.size(); k++) {
		  								int pos1 = ((Integer) masterEP.elementAt(k)).intValue();
		  								if (pos1 != -1) {
	  										if (position == pos1) {
	  											found = true;
	  											break;
	  										}
	  									}
		  							}
		  							if (!found) {
		  								statmentManager.removeLoadStatement(position);
		  							}
		  						}

								for (int j=0; j<detailE.size(); j++) {
									String expression = (String) detailE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									xactionRecord = xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null) {
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									}

									statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										int position = ((Integer) detailEP.elementAt(j)).intValue();
										if (position == -1) {
											loadStmt = statmentManager.createLoadStatement();
											loadStmt.setText(statement);
										} else {
											loadStmt = statmentManager.findLoadStatementByPosition(position);
											loadStmt.setText(statement);
										}
									}
		  						}

		  						// delete unused load stmt
		  						oldList = (Vector) positions.elementAt(1);
		  						xactionRecord =	xactionMesg.getDetailRecordDefinition();
		  						if (xactionRecord != null) {
									statmentManager = xactionRecord.getLoadStatementManager();
				  					for (int j=oldList.size()-1; j>=0; j--) {
				  						int position = ((Integer) oldList.elementAt(j)).intValue();
				  						boolean found = false;
		  								for (int k=0; k<detailEP.size(); k++) {
		  									int pos1 = ((Integer) detailEP.elementAt(k)).intValue();
		  									if (pos1 != -1) {
	  											if (position == pos1) {
	  												found = true;
	  												break;
	  											}
	  										}
		  								}
				  						if (!found) {
				  							statmentManager.removeLoadStatement(position);
				  						}
				  					}
		  						}
						}
					}

				} else {
  					// Rebuild path for Multi-Source: each row's old statements are deleted and all
  					// its non-blank expressions are created again.
  					for (int i=0; i<multiSourceTable.getRowCount(); i++) {
						String dsName = (String) multiSourceTable.getValueAt(i, 0);
						Vector masterE = ((ExpressionGroup) masterExpressions.get(dsName)).getExps();
						Vector detailE = ((ExpressionGroup) detailExpressions.get(dsName)).getExps();

						int masterEI = ((ExpressionGroup) masterExpressions.get(dsName)).getIndex();
						int detailEI = ((ExpressionGroup) detailExpressions.get(dsName)).getIndex();
						// Deletion runs before the scope filter, so rows whose format is skipped
						// below still lose their old statements.
						if (!isNewVariable && !hasRemoved) {
							// if name + scope has changed
							VariableUtil.deleteLoadStatements(dataModel, dsName, varName);
							VariableUtil.deleteLoadStatements(dataModel, dsName, oldName);
						}

						TransactionMessageFormat xactionMesg =
							xactionManager.findTransactionMessageFormatByName(dsName);
						// customer scope uses non global-update messages, other scopes the global-update ones
						if (((String) scopeCombo.getSelectedItem()).equalsIgnoreCase("Customer")
								? !xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)
								: xactionMesg.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
								for (int j=0; j<masterE.size(); j++) {
									String expression = (String) masterE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getMasterRecordDefinition();
									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(statement);
									}
		  						}

								for (int j=0; j<detailE.size(); j++) {
									String expression = (String) detailE.elementAt(j);
									boolean isEmptyExpression = ADUIUtil.isEmpty(expression);
									expression = ADUIUtil.addSemicolon(expression);
									String statement = "SET " + varName + " = " + expression;
									TransactionRecordDefinition xactionRecord =
											xactionMesg.getDetailRecordDefinition();
									if (xactionRecord == null) {
										xactionRecord = xactionMesg.createDetailRecordDefinition();
									}

									LoadStatementManager statmentManager = xactionRecord.getLoadStatementManager();
									if (!isEmptyExpression) {
										loadStmt = statmentManager.createLoadStatement();
										loadStmt.setText(statement);
									}
		  						}
						}
					}
				}
  			}
		}
	}

}
