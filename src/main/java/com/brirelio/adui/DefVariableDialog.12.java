package com.brirelio.adui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;

/**
 * Dialog that keeps, per data source name, groups of master and detail expressions and, for the
 * TrendBO type, matching groups of master and detail dates.
 */
public class DefVariableDialog extends JDialog {
    private ExpressionEditorPanel expressionEditor;
    private JCheckBox detailCheck;
    private JTable multiSourceTable;
    private JTable trendTable;
    private JTable trendMultiSourceTable;
    private JComboBox expressionList;
    private boolean updating = false;
    private boolean loading = true;
    private String currentDataSource;
    private Hashtable masterExpressions = new Hashtable();
    private Hashtable masterDates = new Hashtable();
    private Hashtable detailExpressions = new Hashtable();
    private Hashtable detailDates = new Hashtable();

    /**
     * Holds the expressions for one data source and role. Index marks the entry now shown in the
     * editor or table.
     */
    class ExpressionGroup {
        private Vector exps = new Vector();
        /**
         * Filled separately from exps through addPos, so callers must pair add and addPos for
         * getPos to match getElement.
         */
        private Vector positions = new Vector();
        /**
         * -1 means no entry is shown yet. getPos, setPos, getElement and setElement then throw
         * ArrayIndexOutOfBoundsException.
         */
        private int index = -1;

        public int getPos() {
            return ((Integer) positions.get(index)).intValue();
        }

        // end getPos();
        public void setPos(int pos) {
            positions.setElementAt(new Integer(pos), index);
        }

        // end setPos(int pos);
        public Vector getExps() {
            return exps;
        }

        // end getExps();
        public Vector getPositions() {
            return positions;
        }

        // end getPositions();
        public int getIndex() {
            return index;
        }

        // end getIndex();
        public void setIndex(int idx) {
            this.index = idx;
        }

        // end setIndex(int idx);
        public void add(Object element) {
            exps.add(element);
        }

        // end add(Object element);
        public void addPos(int pos) {
            positions.add(new Integer(pos));
        }

        // end addPos(int pos);
        public void setElement(Object element) {
            exps.setElementAt(element, index);
        }

        // end setElement(Object element);
        public Object getElement() {
            return exps.get(index);
        }

        // end getElement();
    }

    // end class ExpressionGroup {
    class MyItemListener implements ItemListener {
        /**
         * Saves the edited expression of the current data source and shows the one
         * selected in the expression list.
         */
        public void itemStateChanged(ItemEvent e) {
            // Ignores selection changes while these flags are set, so a change made by the dialog
            // itself does not save or overwrite editor contents.
            if (updating || loading) {
                return;
            }

            // A combo box fires DESELECTED for the old item and SELECTED for the new one. Reacting
            // only to SELECTED runs the save-and-swap once per change.
            if ((e.getID() == ItemEvent.ITEM_STATE_CHANGED) && (e.getStateChange() == ItemEvent.SELECTED)) {
                // currentDataSource must be set before the list can fire, or this throws
                // NullPointerException.
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    Vector masterE;
                    Vector detailE;
                    int masterEI;
                    int detailEI;

                    // Trend types edit an expression and a date side by side. Other types edit a
                    // single expression.
                    if (getType_2().equalsIgnoreCase("TrendBO")) {
                        Vector masterD;
                        Vector detailD;
                        int masterDI;
                        int detailDI;

                        // Ends an edit in progress so getValueAt returns the typed text instead of
                        // the value from before the edit.
                        if (trendTable.isEditing()) {
                            trendTable.getCellEditor().stopCellEditing();
                        }

                        // Every data source needs a group in all four tables. A missing key gives
                        // null here and a NullPointerException.
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getExps();
                        masterD = ((ExpressionGroup) masterDates.get(currentDataSource)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getExps();
                        detailD = ((ExpressionGroup) detailDates.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getIndex();
                        masterDI = ((ExpressionGroup) masterDates.get(currentDataSource)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getIndex();
                        detailDI = ((ExpressionGroup) detailDates.get(currentDataSource)).getIndex();

                        // The check box decides whether the detail or the master set is saved and
                        // swapped. The other set keeps its index.
                        if (detailCheck.isSelected()) {
                            // The value on screen is saved at the old index before the group index
                            // moves to the new selection. Moving the index first would write the
                            // edited text into the newly chosen slot.
                            if (detailEI != -1) {
                                detailE.setElementAt(trendTable.getValueAt(0, 0), detailEI);
                            }

                            if (detailDI != -1) {
                                detailD.setElementAt(trendTable.getValueAt(0, 1), detailDI);
                            }

                            ((ExpressionGroup) detailExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            ((ExpressionGroup) detailDates.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            // List position n shows element n of each vector. For example,
                            // choosing the third list item shows exps element 2. Every vector must
                            // have an entry for each list item, or elementAt throws.
                            trendTable.setValueAt((String) detailE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                            trendTable.setValueAt((String) detailD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt(trendTable.getValueAt(0, 0), masterEI);
                            }

                            if (masterDI != -1) {
                                masterD.setElementAt(trendTable.getValueAt(0, 1), masterDI);
                            }

                            ((ExpressionGroup) masterExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            ((ExpressionGroup) masterDates.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendTable.setValueAt((String) masterE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                            trendTable.setValueAt((String) masterD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                        }    // end else
                    }    // end if
                    else {
                        // Without a trend type only the expression groups are used. Date groups
                        // need not exist for the data source.
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDataSource)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDataSource)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                // The editor text is stored under the old index before the editor
                                // shows the entry for the new one.
                                detailE.setElementAt(expressionEditor.getExpression(), detailEI);
                            }

                            ((ExpressionGroup) detailExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            expressionEditor.setExpression((String) detailE.elementAt(expressionList.getSelectedIndex()));
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt(expressionEditor.getExpression(), masterEI);
                            }

                            ((ExpressionGroup) masterExpressions.get(currentDataSource)).setIndex(expressionList
                                    .getSelectedIndex());
                            expressionEditor.setExpression((String) masterE.elementAt(expressionList.getSelectedIndex()));
                        }    // end else
                    }    // end else
                }        // end if
                else {
                    int row;
                    String currentDSName;

                    if (getType_2().equalsIgnoreCase("TrendBO")) {
                        Vector masterE;
                        Vector detailE;
                        Vector masterD;
                        Vector detailD;
                        int masterEI;
                        int detailEI;
                        int masterDI;
                        int detailDI;

                        if (trendMultiSourceTable.isEditing()) {
                            trendMultiSourceTable.getCellEditor().stopCellEditing();
                        }

                        // In multi-source mode the selected row chooses which data source's groups
                        // are saved and swapped.
                        row = trendMultiSourceTable.getSelectedRow();

                        // With no row selected, or a row whose expression cell cannot be edited,
                        // nothing is saved. The group indexes stay where they were.
                        if ((row < 0) || !trendMultiSourceTable.isCellEditable(row, 1)) {
                            return;
                        }

                        // Column 0 holds the data source name used as the key into the expression
                        // and date tables.
                        currentDSName = (String) trendMultiSourceTable.getValueAt(row, 0);
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
                        masterD = ((ExpressionGroup) masterDates.get(currentDSName)).getExps();
                        detailD = ((ExpressionGroup) detailDates.get(currentDSName)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();
                        masterDI = ((ExpressionGroup) masterDates.get(currentDSName)).getIndex();
                        detailDI = ((ExpressionGroup) detailDates.get(currentDSName)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                // Column 1 holds the expression and column 2 the date. Each is
                                // saved, reindexed and refilled in turn.
                                detailE.setElementAt((String) trendMultiSourceTable.getValueAt(row, 1), detailEI);
                            }    // end if

                            ((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) detailE.elementAt(expressionList
                                .getSelectedIndex()), row, 1);

                            if (detailDI != -1) {
                                detailD.setElementAt((String) trendMultiSourceTable.getValueAt(row, 2), detailDI);
                            }    // end if

                            ((ExpressionGroup) detailDates.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) detailD.elementAt(expressionList
                                .getSelectedIndex()), row, 2);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt((String) trendMultiSourceTable.getValueAt(row, 1), masterEI);
                            }    // end if

                            ((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) masterE.elementAt(expressionList
                                .getSelectedIndex()), row, 1);

                            if (masterDI != -1) {
                                masterD.setElementAt((String) trendMultiSourceTable.getValueAt(row, 2), masterDI);
                            }    // end if

                            ((ExpressionGroup) masterDates.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            trendMultiSourceTable.setValueAt((String) masterD.elementAt(expressionList
                                .getSelectedIndex()), row, 2);
                        }    // end else
                    }        // end if
                    else {
                        Vector masterE;
                        Vector detailE;
                        int masterEI;
                        int detailEI;

                        // Ends an edit in progress so the typed expression is the one saved under
                        // the old index.
                        if (multiSourceTable.isEditing()) {
                            multiSourceTable.getCellEditor().stopCellEditing();
                        }

                        row = multiSourceTable.getSelectedRow();

                        if ((row < 0) || !multiSourceTable.isCellEditable(row, 1)) {
                            return;
                        }

                        currentDSName = (String) multiSourceTable.getValueAt(row, 0);
                        masterE = ((ExpressionGroup) masterExpressions.get(currentDSName)).getExps();
                        detailE = ((ExpressionGroup) detailExpressions.get(currentDSName)).getExps();
                        masterEI = ((ExpressionGroup) masterExpressions.get(currentDSName)).getIndex();
                        detailEI = ((ExpressionGroup) detailExpressions.get(currentDSName)).getIndex();

                        if (detailCheck.isSelected()) {
                            if (detailEI != -1) {
                                detailE.setElementAt((String) multiSourceTable.getValueAt(row, 1), detailEI);
                            }    // end if

                            ((ExpressionGroup) detailExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            // Only the selected row's expression is replaced. Other rows keep the
                            // entries they showed.
                            multiSourceTable.setValueAt((String) detailE.elementAt(expressionList.getSelectedIndex()),
                                                        row, 1);
                        }    // end if
                        else {
                            if (masterEI != -1) {
                                masterE.setElementAt((String) multiSourceTable.getValueAt(row, 1), masterEI);
                            }    // end if

                            ((ExpressionGroup) masterExpressions.get(currentDSName)).setIndex(expressionList
                                    .getSelectedIndex());
                            multiSourceTable.setValueAt((String) masterE.elementAt(expressionList.getSelectedIndex()),
                                                        row, 1);
                        }    // end else
                    }        // end else
                }            // end else
            }                // end if
        }
    }
}
