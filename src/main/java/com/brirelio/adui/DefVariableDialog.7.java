package com.brirelio.adui;
import com.brirelio.adc.Application;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DefVariableDialog extends JDialog {
    private Application app;

    private ExpressionEditorPanel expressionEditor;
    private JCheckBox detailCheck;
    private JComboBox expressionList;
    private DefaultComboBoxModel lists;
    private JButton addExpButton;
    private JButton removeExpButton;

    private MyItemListener itemListener;
    private String oldDataSource;
    /**
     * Four tables keyed by data source name, each holding an ExpressionGroup. Master and detail
     * entries are kept apart, and the date tables are only read when getType_2() is "TrendBO".
     * Every source name shown in the table needs an entry in each table the listeners read,
     * because a missing key gives null and the following getExps() call throws.
     */
    private Hashtable masterExpressions = new Hashtable();
    private Hashtable masterDates = new Hashtable();
    private Hashtable detailExpressions = new Hashtable();
    private Hashtable detailDates = new Hashtable();


    /**
     * Holds the stored texts for one data source and mode. exps and positions are parallel
     * vectors: entry i of each describes the same item. index picks the current entry and is -1
     * while the group is empty.
     */
    class ExpressionGroup {
        private Vector exps = new Vector();
        private Vector positions = new Vector();
        private int index = -1;

        /**
         * Reads the position of the current entry, so index must be between 0 and size - 1.
         */
        public int getPos() {
            Object obj = positions.get(index);
            return ((Integer) obj).intValue();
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
         * Replaces the current entry in place. The vector size and the positions vector stay
         * unchanged.
         */
        public void setElement(Object o) {
            exps.setElementAt(o, index);
        }

        public Object getElement() {
            return exps.get(index);
        }
    }

    /**
     * Handles mouse presses on the data source table. When the pressed row names a different
     * source than before, the old row's expression and date text is stored into that source's
     * groups. Then the new source's stored text is loaded into the row and the expression combo.
     */
    static class MultiSourceListener extends MouseAdapter {
        private HashMap fieldMap;
        private Vector fieldVect;
        String currentDataSource;
        private final DefVariableDialog dialog;

        public MultiSourceListener(DefVariableDialog dialog, HashMap fieldMap) {
            this.dialog = dialog;
            fieldVect = new Vector();
            currentDataSource = null;
            this.fieldMap = fieldMap;
        }

        public void mousePressed(final MouseEvent e) {
            final JTable myTable = (JTable) e.getSource();
            int row = myTable.getSelectedRow();  // 0 data source  1 expression  2 date
            int col = myTable.getSelectedColumn();


            // The expression combo and its add and remove buttons are only usable in column 1 or 2
            // of a row whose expression cell is editable.
            if (col != 0 && myTable.isCellEditable(row, 1)) {
                dialog.expressionList.setEnabled(true);
                dialog.addExpButton.setEnabled(true);
                dialog.removeExpButton.setEnabled(true);
            } else {
                dialog.expressionList.setEnabled(false);
                dialog.addExpButton.setEnabled(false);
                dialog.removeExpButton.setEnabled(false);
            }

            // A press on column 0 returns before currentDataSource is updated. The next press is
            // therefore still compared against the earlier source.
            if (col == 0) {
                return;
            }

            // now get old datasource and new datasource from table
            String oldDataSource;
            // On the first event no source is remembered yet, so row 0 is treated as the previous
            // one. For example, if the first press is on row 2, row 0's cells are saved and row 2
            // is loaded.
            if (currentDataSource != null) {
                oldDataSource = currentDataSource;
            } else {
                oldDataSource = (String) myTable.getValueAt(0, 0);
            }
            currentDataSource = (String) myTable.getValueAt(row, 0);

            // now change the field list of the expression editor

            fieldVect.clear();

            // fieldMap maps a source name to Object[]. Element 0 is the master field Vector and
            // element 1 is the detail field Vector. A name that is not a key gives null, and the
            // records[0] access then throws.
            Object[] records = (Object[]) fieldMap.get(currentDataSource);
            if (!dialog.detailCheck.isSelected()) {
                (fieldVect).addAll((Vector) records[0]);
            } else {
                (fieldVect).addAll((Vector) records[1]);
            }

            // In detail mode fieldVect is replaced by the returned vector, so later clear() calls
            // act on that vector.
            if (dialog.detailCheck.isSelected()) {
                fieldVect = dialog.getMasterDetailFields(fieldVect, (Vector) records[1]);
            }

            if (!dialog.detailCheck.isSelected()) {
                dialog.expressionEditor.setDataSourceName(currentDataSource);
            } else {
                dialog.expressionEditor.setDataSourceName(currentDataSource + "");
            }

            dialog.expressionEditor.setFieldCombo(this.fieldVect);
            // Starts editing the pressed cell and focuses it, so typing goes straight into the
            // cell. The cast assumes the cell editor is a JTextField.
            if (col != 0 && myTable.isCellEditable(row, col)) {
                myTable.editCellAt(row, col);
                final JTextField comp = (JTextField) myTable.getEditorComponent();
                comp.requestFocus();
            }
            DataModel dataModel = dialog.app.getDataModel();
            TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
            TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(currentDataSource);
            // The detail checkbox is only enabled for sources whose format has detail. The lookup
            // must find a format for every name in column 0.
            if (ds.hasDetail()) {
                dialog.detailCheck.setEnabled(true);
            } else {
                dialog.detailCheck.setEnabled(false);
            }
            // The item listener stays detached while the combo is emptied and refilled, so
            // removeAllItems and setSelectedIndex do not reach MyItemListener. A new listener is
            // attached at the end of the method.
            dialog.expressionList.removeItemListener(dialog.itemListener);

            // Nothing is saved when the old name is blank or the same source was pressed again.
            if ((oldDataSource != null) && (oldDataSource.trim().length() > 0)
                    && !oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getExps();
                Vector masterEP = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getPositions();
                Vector detailEP = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getPositions();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getIndex();

                int preRow = 0;
                // Any edit in progress is committed first, so getValueAt below reads the text just
                // typed rather than the previous value.
                if (myTable.isEditing()) {
                    myTable.getCellEditor().stopCellEditing();
                }
                // Finds the row of the old source. If no row matches, preRow stays 0.
                for (int i = 0; i < myTable.getRowCount(); i++) {
                    if ((oldDataSource.equals((String) myTable.getValueAt(i, 0)))) {
                        preRow = i;
                        break;
                    }
                }

                // The detailCheck state at the time of the switch decides whether the text goes to
                // the master group or the detail group.
                if (!dialog.detailCheck.isSelected()) {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        // An index of -1 means the group is empty, so the cell text becomes its
                        // first entry with position -1 and index 0. For example, an empty group
                        // and the cell "a+b" give exps ["a+b"], positions [-1] and index 0.
                        if (masterEI != -1) {
                            masterE.setElementAt(myTable.getValueAt(preRow, 1), masterEI);
                        } else {
                            masterE.add(myTable.getValueAt(preRow, 1));
                            masterEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (masterEI != -1) {
                            masterE.setElementAt("", masterEI);
                        }
                    }
                } else {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (detailEI != -1) {
                            detailE.setElementAt(myTable.getValueAt(preRow, 1), detailEI);
                        } else {
                            detailE.add(myTable.getValueAt(preRow, 1));
                            detailEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (detailEI != -1) {
                            detailE.setElementAt("", detailEI);
                        }
                    }
                }

                // Column 2 holds a date only for the "TrendBO" type, compared case-insensitively.
                // Unlike expressions, a null date cell leaves the stored date untouched.
                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getExps();
                    Vector masterDP = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getPositions();
                    Vector detailDP = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getPositions();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (masterDI != -1) {
                                masterD.setElementAt(myTable.getValueAt(preRow, 2), masterDI);
                            } else {
                                masterD.add(myTable.getValueAt(preRow, 2));
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    } else {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (detailDI != -1) {
                                detailD.setElementAt(myTable.getValueAt(preRow, 2), detailDI);
                            } else {
                                detailD.add(myTable.getValueAt(preRow, 2));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    }
                }
            }

            // After saving, the method does nothing more unless the pressed cell is editable.
            if (col == 0 || !myTable.isCellEditable(row, col)) {
                return;
            }

            // Loads the new source: the combo is rebuilt and the row is filled with the stored
            // text, or with "" when the group's index is -1.
            if (!oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getExps();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getIndex();

                int number;
                // The combo is cleared through expressionList but refilled through lists, which
                // relies on lists being expressionList's model.
                dialog.expressionList.removeAllItems();
                if (!dialog.detailCheck.isSelected()) {
                    number = masterE.size();
                } else {
                    number = detailE.size();
                }
                // Labels are 1-based while indexes are 0-based. Three entries give "Expression 1"
                // to "Expression 3", and index 0 selects "Expression 1".
                for (int i = 1; i <= number; i++) {
                    dialog.lists.addElement("Expression " + i);
                }

                if (!dialog.detailCheck.isSelected()) {

                    if (masterEI != -1) {
                        dialog.expressionList.setSelectedIndex(masterEI);
                        myTable.setValueAt((String) masterE.elementAt(masterEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                } else {

                    if (detailEI != -1) {
                        dialog.expressionList.setSelectedIndex(detailEI);
                        myTable.setValueAt((String) detailE.elementAt(detailEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getExps();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {

                        if (masterDI != -1) {
                            myTable.setValueAt((String) masterD.elementAt(masterDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    } else {

                        if (detailDI != -1) {
                            myTable.setValueAt((String) detailD.elementAt(detailDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    }
                }

                // Lays the combo out again after its items changed.
                dialog.expressionList.invalidate();
                dialog.expressionList.validate();
            }

            dialog.itemListener = dialog.new MyItemListener();
            dialog.expressionList.addItemListener(dialog.itemListener);
        }

    }

    /**
     * Same save and load steps as MultiSourceListener, run when Tab, Up or Down is released, the
     * keys that move the table selection. This listener does not start cell editing and does not
     * detach the item listener.
     */
    static class MultiSourceKeyListener extends KeyAdapter {
        private HashMap fieldMap;
        private Vector fieldVect;
        String currentDataSource;
        private final DefVariableDialog dialog;

        public MultiSourceKeyListener(DefVariableDialog dialog, HashMap fieldMap) {
            this.dialog = dialog;
            fieldVect = new Vector();
            currentDataSource = null;
            this.fieldMap = fieldMap;
        }


        public void keyReleased(final KeyEvent e) {
            int keyCode = e.getKeyCode();
            // The empty branch lets the three navigation keys through. Every other key returns at
            // once.
            if (keyCode == KeyEvent.VK_TAB || keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN) {
            } else {
                return;
            }
            final JTable myTable = (JTable) e.getSource();
            int row = myTable.getSelectedRow();  // 0 data source  1 expression  2 date
            int col = myTable.getSelectedColumn();


            if (col != 0 && myTable.isCellEditable(row, 1)) {
                dialog.expressionList.setEnabled(true);
                dialog.addExpButton.setEnabled(true);
                dialog.removeExpButton.setEnabled(true);
            } else {
                dialog.expressionList.setEnabled(false);
                dialog.addExpButton.setEnabled(false);
                dialog.removeExpButton.setEnabled(false);
            }

            if (col == 0) {
                return;
            }

            // now get old datasource and new datasource from table
            String oldDataSource;
            if (currentDataSource != null) {
                oldDataSource = currentDataSource;
            } else {
                oldDataSource = (String) myTable.getValueAt(0, 0);
            }
            currentDataSource = (String) myTable.getValueAt(row, 0);

            // now change the field list of the expression editor

            fieldVect.clear();

            Object[] records = (Object[]) fieldMap.get(currentDataSource);
            if (!dialog.detailCheck.isSelected()) {
                (fieldVect).addAll((Vector) records[0]);
            } else {
                (fieldVect).addAll((Vector) records[1]);
            }

            if (dialog.detailCheck.isSelected()) {
                fieldVect = dialog.getMasterDetailFields(fieldVect, (Vector) records[1]);
            }

            if (!dialog.detailCheck.isSelected()) {
                dialog.expressionEditor.setDataSourceName(currentDataSource);
            } else {
                dialog.expressionEditor.setDataSourceName(currentDataSource + "");
            }

            dialog.expressionEditor.setFieldCombo(fieldVect);
            // disable detailCheck if currentDataSource has no detail
            DataModel dataModel = dialog.app.getDataModel();
            TransactionMessageFormatManager xactionManager = dataModel.getTransactionMessageFormatManager();
            TransactionMessageFormat ds = xactionManager.findTransactionMessageFormatByName(currentDataSource);
            if (ds.hasDetail()) {
                dialog.detailCheck.setEnabled(true);
            } else {
                dialog.detailCheck.setEnabled(false);
            }

            // There is no same-source check here, so the row's text is written back to its groups
            // on every navigation key, even when the selection stays on one source.
            if ((oldDataSource != null) && (oldDataSource.trim().length() > 0)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getExps();
                Vector masterEP = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getPositions();
                Vector detailEP = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getPositions();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).getIndex();

                int preRow = 0;
                if (myTable.isEditing()) {
                    myTable.getCellEditor().stopCellEditing();
                }
                for (int i = 0; i < myTable.getRowCount(); i++) {
                    if ((oldDataSource.equals((String) myTable.getValueAt(i, 0)))) {
                        preRow = i;
                        break;
                    }
                }

                if (!dialog.detailCheck.isSelected()) {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (masterEI != -1) {
                            masterE.setElementAt(myTable.getValueAt(preRow, 1), masterEI);
                        } else {
                            masterE.add(myTable.getValueAt(preRow, 1));
                            masterEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.masterExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (masterEI != -1) {
                            masterE.setElementAt("", masterEI);
                        }
                    }
                } else {

                    if ((myTable.getValueAt(preRow, 1) != null) &&
                            ((((String) myTable.getValueAt(preRow, 1)).trim()).length() >= 0)) {
                        if (detailEI != -1) {
                            detailE.setElementAt(myTable.getValueAt(preRow, 1), detailEI);
                        } else {
                            detailE.add(myTable.getValueAt(preRow, 1));
                            detailEP.add(new Integer(-1));
                            ((ExpressionGroup) dialog.detailExpressions.get(oldDataSource)).setIndex(0);
                        }
                    } else {
                        if (detailEI != -1) {
                            detailE.setElementAt("", detailEI);
                        }
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getExps();
                    Vector masterDP = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getPositions();
                    Vector detailDP = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getPositions();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (masterDI != -1) {
                                masterD.setElementAt(myTable.getValueAt(preRow, 2), masterDI);
                            } else {
                                masterD.add(myTable.getValueAt(preRow, 2));
                                masterDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.masterDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    } else {
                        if ((myTable.getValueAt(preRow, 2) != null) &&
                                ((((String) myTable.getValueAt(preRow, 2)).trim()).length() >= 0)) {
                            if (detailDI != -1) {
                                detailD.setElementAt(myTable.getValueAt(preRow, 2), detailDI);
                            } else {
                                detailD.add(myTable.getValueAt(preRow, 2));
                                detailDP.add(new Integer(-1));
                                ((ExpressionGroup) dialog.detailDates.get(oldDataSource)).setIndex(0);
                            }
                        }
                    }
                }
            }


            // oldDataSource must be non-null here, which holds whenever row 0 of column 0 has a
            // value.
            if (!oldDataSource.equals(currentDataSource)) {
                Vector masterE = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getExps();
                Vector detailE = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getExps();
                int masterEI = ((ExpressionGroup) dialog.masterExpressions.get(currentDataSource)).getIndex();
                int detailEI = ((ExpressionGroup) dialog.detailExpressions.get(currentDataSource)).getIndex();

                int number;
                dialog.expressionList.removeAllItems();
                if (!dialog.detailCheck.isSelected()) {
                    number = masterE.size();
                } else {
                    number = detailE.size();
                }
                for (int i = 1; i <= number; i++) {
                    dialog.lists.addElement("Expression " + i);
                }

                if (!dialog.detailCheck.isSelected()) {

                    if (masterEI != -1) {
                        dialog.expressionList.setSelectedIndex(masterEI);
                        myTable.setValueAt((String) masterE.elementAt(masterEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                } else {

                    if (detailEI != -1) {
                        dialog.expressionList.setSelectedIndex(detailEI);
                        myTable.setValueAt((String) detailE.elementAt(detailEI), row, 1);
                    } else {
                        myTable.setValueAt("", row, 1);
                    }
                }

                if (dialog.getType_2().equalsIgnoreCase("TrendBO")) {
                    Vector masterD = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getExps();
                    Vector detailD = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getExps();
                    int masterDI = ((ExpressionGroup) dialog.masterDates.get(currentDataSource)).getIndex();
                    int detailDI = ((ExpressionGroup) dialog.detailDates.get(currentDataSource)).getIndex();

                    if (!dialog.detailCheck.isSelected()) {

                        if (masterDI != -1) {
                            myTable.setValueAt((String) masterD.elementAt(masterDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    } else {

                        if (detailDI != -1) {
                            myTable.setValueAt((String) detailD.elementAt(detailDI), row, 2);
                        } else {
                            myTable.setValueAt("", row, 2);
                        }
                    }
                }
                dialog.expressionList.invalidate();
                dialog.expressionList.validate();
            }
        }
    }

    /**
     * Used for the trend table: any click starts editing the selected cell and moves focus into
     * its JTextField editor.
     */
    static class TrendTableListener extends MouseAdapter {
        private final DefVariableDialog dialog;

        TrendTableListener(DefVariableDialog dialog) {
            this.dialog = dialog;
        }

        public void mouseClicked(MouseEvent e) {
            JTable myTable = (JTable) e.getSource();
            int row = myTable.getSelectedRow();  // 1 expression  2 date
            int col = myTable.getSelectedColumn();
            myTable.editCellAt(row, col);
            final JTextField comp = (JTextField) myTable.getEditorComponent();
            comp.requestFocus();
        }
    }
}
