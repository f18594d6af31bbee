package com.brirelio.adui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class DefVariableDialog extends JDialog {
    private ExpressionEditorPanel expressionEditor;
    private TrendVarDefinitionPanel trendPanel;
    private JComboBox scopeCombo;
    private JLabel dataSourceLabel;
    private JComboBox dataSourceCombo;
    private JComboBox varTypeCombo;
    private JLabel lengthLabel;
    private JTextField lengthField;
    private JLabel defaultLabel;
    private JTextField defaultField;
    private JCheckBox primaryKeyCheck;
    private JCheckBox detailCheck;
    private JTable multiSourceTable;
    private JTable trendTable;
    private JTable trendMultiSourceTable;
    private JComboBox expressionList;
    private boolean wasTrendBO = false;
    private String currentDataSource;
    /**
     * Keyed by trimmed data source name. The date maps mirror the expression maps so both can be
     * read with the same name and index.
     */
    private Hashtable masterExpressions = new Hashtable < String, ExpressionGroup > ();
    private Hashtable masterDates = new Hashtable < String, ExpressionGroup > ();
    private Hashtable detailExpressions = new Hashtable < String, ExpressionGroup > ();
    private Hashtable detailDates = new Hashtable < String, ExpressionGroup > ();

    /**
     * Holds parallel vectors for one data source: expressions and their positions. The index
     * selects the current entry in both, and -1 means none.
     */
    class ExpressionGroup {
        private Vector exps = new Vector();
        private Vector positions = new Vector();
        private int index = -1;

        /**
         * Needs an index of 0 or more. With -1, Vector.get throws ArrayIndexOutOfBoundsException,
         * and the same holds for the other index-based accessors.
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
        public int getIndex() { return index; }
        public void setIndex(int i) { index = i; }
        /**
         * add and addPos grow the two vectors separately, so callers must keep their lengths in
         * step.
         */
        public void add(Object o) { exps.add(o); }
        public void addPos(int i) { positions.add(new Integer(i)); }
        public void setElement(Object o) { exps.setElementAt(o, index); }
        public Object getElement() { return exps.get(index); }
    }

    class VariableTypeListener implements ActionListener {
        private Vector dataSources;
        private HashMap fieldMap;

        public VariableTypeListener(Vector dataSources, HashMap fieldMap) {
            this.dataSources = dataSources;
            this.fieldMap = fieldMap;
            // The trend tables are built up front, so the null checks in actionPerformed only
            // rebuild a table that was cleared elsewhere.
            trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
            trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
            trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
            // Starts with the first row and second column selected.
            trendMultiSourceTable.changeSelection(0, 1, false, false);
            trendTable = createTrendTable();
        }

        public void actionPerformed(ActionEvent event) {
            if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("TrendBO")) { // Setup a trend business object
                // A trend object has no key, length or default value, so these controls are
                // cleared or disabled.
                primaryKeyCheck.setEnabled(false);
                primaryKeyCheck.setSelected(false);
                lengthLabel.setEnabled(false);
                lengthField.setEnabled(false);
                defaultLabel.setEnabled(false);
                defaultField.setEnabled(false);
                dataSourceLabel.setEnabled(true);
                dataSourceCombo.setEnabled(true);
                if (trendPanel == null)
                    trendPanel = new TrendVarDefinitionPanel(DefVariableDialog.this, expressionEditor);
                // The trend panel is created once and reused on later switches to TrendBO.
                expressionEditor.showCueCard(trendPanel);
                if ((currentDataSource != null) && ((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
                    if (trendMultiSourceTable == null) {
                        trendMultiSourceTable = createTrendMultiSourceTable(dataSources);
                        trendMultiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                        trendMultiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
                        trendMultiSourceTable.changeSelection(0, 1, false, false);
                    }
                    expressionEditor.setInsertComponent(trendMultiSourceTable);
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        // Names are trimmed so the keys match those used for the maps elsewhere in
                        // this listener.
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        // When the expression group is missing, the date group is created with it,
                        // so the two maps stay paired per data source name.
                        if (masterExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterExpressions.put(name, exp);
                            exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterDates.put(name, exp);
                        }
                        else if (masterDates.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterDates.put(name, exp);
                        }
                        if (detailExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailExpressions.put(name, exp);
                            exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailDates.put(name, exp);
                        }
                        else if (detailDates.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailDates.put(name, exp);
                        }
                    }
                }
                else {
                    if (trendTable == null)
                        trendTable = createTrendTable();
                    expressionEditor.setInsertComponent(trendTable);
                }
                // Records trend mode so that switching to another type later hides the cue card.
                wasTrendBO = true;
                Vector masterE;
                Vector masterD;
                Vector detailE;
                Vector detailD;
                Vector masterDP;
                Vector detailDP;
                int masterEI;
                int detailEI;
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                    masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                    detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                    detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                    ((ExpressionGroup)masterExpressions.get(currentDataSource)).getPositions();
                    masterDP = ((ExpressionGroup)masterDates.get(currentDataSource)).getPositions();
                    ((ExpressionGroup)detailExpressions.get(currentDataSource)).getPositions();
                    detailDP = ((ExpressionGroup)detailDates.get(currentDataSource)).getPositions();
                    masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                    ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                    detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();
                    ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();
                    // Pad the date list with empty dates and -1 positions until it is as long as
                    // the expression list, so the date lookups below at the expression index never
                    // run past the end. For example, 3 expressions and 1 date give two padding
                    // entries.
                    if (masterD.size() < masterE.size()) {
                        int diff = masterE.size() - masterD.size();
                        for (int i = 0; i < diff; i++) {
                            masterD.add("");
                            masterDP.add(new Integer(-1));
                        }
                        ((ExpressionGroup)masterDates.get(currentDataSource)).setIndex(masterEI);
                    }
                    if (detailD.size() < detailE.size()) {
                        int diff = detailE.size() - detailD.size();
                        for (int i = 0; i < diff; i++) {
                            detailD.add("");
                            detailDP.add(new Integer(-1));
                        }
                        ((ExpressionGroup)detailDates.get(currentDataSource)).setIndex(detailEI);
                    }
                }
                else {
                    // Runs after the loop above has ensured all four groups exist for every row
                    // name, so these lookups are never null here.
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        masterE = ((ExpressionGroup)masterExpressions.get(name)).getExps();
                        masterD = ((ExpressionGroup)masterDates.get(name)).getExps();
                        detailE = ((ExpressionGroup)detailExpressions.get(name)).getExps();
                        detailD = ((ExpressionGroup)detailDates.get(name)).getExps();
                        ((ExpressionGroup)masterExpressions.get(name)).getPositions();
                        masterDP = ((ExpressionGroup)masterDates.get(name)).getPositions();
                        ((ExpressionGroup)detailExpressions.get(name)).getPositions();
                        detailDP = ((ExpressionGroup)detailDates.get(name)).getPositions();
                        masterEI = ((ExpressionGroup)masterExpressions.get(name)).getIndex();
                        ((ExpressionGroup)masterDates.get(name)).getIndex();
                        detailEI = ((ExpressionGroup)detailExpressions.get(name)).getIndex();
                        ((ExpressionGroup)detailDates.get(name)).getIndex();
                        if (masterD.size() < masterE.size()) {
                            int diff = masterE.size() - masterD.size();
                            for (int j = 0; j < diff; j++) {
                                masterD.add("");
                                masterDP.add(new Integer(-1));
                            }
                            ((ExpressionGroup)masterDates.get(name)).setIndex(masterEI);
                        }
                        if (detailD.size() < detailE.size()) {
                            int diff = detailE.size() - detailD.size();
                            for (int j = 0; j < diff; j++) {
                                detailD.add("");
                                detailDP.add(new Integer(-1));
                            }
                            ((ExpressionGroup)detailDates.get(name)).setIndex(detailEI);
                        }
                    }
                }
                // Detail groups are shown when the detail box is checked, and master groups
                // otherwise.
                if (!currentDataSource.equalsIgnoreCase("Multi-Source")) {
                    if (detailCheck.isSelected()) {
                        detailE = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getExps();
                        detailD = ((ExpressionGroup)detailDates.get(currentDataSource)).getExps();
                        detailEI = ((ExpressionGroup)detailExpressions.get(currentDataSource)).getIndex();
                        ((ExpressionGroup)detailDates.get(currentDataSource)).getIndex();
                        // An index of -1 means the group has no current entry, so the trend table
                        // is left as it is.
                        if (detailEI != -1) {
                            // With nothing selected in the expression list, the group's own
                            // current index picks the entry. Otherwise the list's selected index
                            // is used directly into the vectors, so the list order must match the
                            // vector order.
                            if (expressionList.getSelectedIndex() == -1) {
                                // In the single-source trend table, column 0 holds the expression
                                // and column 1 the date, both in row 0.
                                trendTable.setValueAt((String)detailE.elementAt(detailEI), 0, 0);
                                trendTable.setValueAt((String)detailD.elementAt(detailEI), 0, 1);
                            }
                            else {
                                trendTable.setValueAt((String)detailE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                                trendTable.setValueAt((String)detailD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                            }
                        }
                    }
                    else {
                        masterE = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getExps();
                        masterD = ((ExpressionGroup)masterDates.get(currentDataSource)).getExps();
                        masterEI = ((ExpressionGroup)masterExpressions.get(currentDataSource)).getIndex();
                        ((ExpressionGroup)masterDates.get(currentDataSource)).getIndex();
                        if (masterEI != -1) {
                            if (expressionList.getSelectedIndex() == -1) {
                                trendTable.setValueAt((String)masterE.elementAt(masterEI), 0, 0);
                                trendTable.setValueAt((String)masterD.elementAt(masterEI), 0, 1);
                            }
                            else {
                                trendTable.setValueAt((String)masterE.elementAt(expressionList.getSelectedIndex()), 0, 0);
                                trendTable.setValueAt((String)masterD.elementAt(expressionList.getSelectedIndex()), 0, 1);
                            }
                        }
                    }
                }
                else {
                    for (int i = 0; i < trendMultiSourceTable.getRowCount(); i++) {
                        String name = ((String)trendMultiSourceTable.getValueAt(i, 0)).trim();
                        if (detailCheck.isSelected()) {
                            detailE = ((ExpressionGroup)detailExpressions.get(name)).getExps();
                            detailD = ((ExpressionGroup)detailDates.get(name)).getExps();
                            detailEI = ((ExpressionGroup)detailExpressions.get(name)).getIndex();
                            ((ExpressionGroup)detailDates.get(name)).getIndex();
                            if (detailEI != -1) {
                                if (expressionList.getSelectedIndex() == -1) {
                                    // In the multi-source trend table, column 0 is the data source
                                    // name, column 1 the expression and column 2 the date.
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(detailEI), i, 1);
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(detailEI), i, 2);
                                }
                                else {
                                    trendMultiSourceTable.setValueAt((String)detailE.elementAt(expressionList.getSelectedIndex()), i, 1);
                                    trendMultiSourceTable.setValueAt((String)detailD.elementAt(expressionList.getSelectedIndex()), i, 2);
                                }
                            }
                        }
                        else {
                            masterE = ((ExpressionGroup)masterExpressions.get(name)).getExps();
                            masterD = ((ExpressionGroup)masterDates.get(name)).getExps();
                            masterEI = ((ExpressionGroup)masterExpressions.get(name)).getIndex();
                            ((ExpressionGroup)masterDates.get(name)).getIndex();
                            if (masterEI != -1) {
                                if (expressionList.getSelectedIndex() == -1) {
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(masterEI), i, 1);
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(masterEI), i, 2);
                                }
                                else {
                                    trendMultiSourceTable.setValueAt((String)masterE.elementAt(expressionList.getSelectedIndex()), i, 1);
                                    trendMultiSourceTable.setValueAt((String)masterD.elementAt(expressionList.getSelectedIndex()), i, 2);
                                }
                            }
                        }
                    }
                }
            }
            else { // Setup a normal variable
                // Normal variables need expression groups only, so no date groups are created on
                // this path.
                if ((currentDataSource != null) && ((String)dataSourceCombo.getSelectedItem()).equalsIgnoreCase("Multi-Source")) {
                    if (multiSourceTable == null) {
                        multiSourceTable = createMultiSourceTable(dataSources);
                        multiSourceTable.addMouseListener(new MultiSourceListener(DefVariableDialog.this, fieldMap));
                        multiSourceTable.addKeyListener(new MultiSourceKeyListener(DefVariableDialog.this, fieldMap));
                        multiSourceTable.changeSelection(0, 1, false, false);
                    }
                    expressionEditor.setInsertComponent(multiSourceTable);
                    for (int i = 0; i < multiSourceTable.getRowCount(); i++) {
                        String name = ((String)multiSourceTable.getValueAt(i, 0)).trim();
                        if (masterExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            masterExpressions.put(name, exp);
                        }
                        if (detailExpressions.get(name) == null) {
                            ExpressionGroup exp = new ExpressionGroup();
                            exp.setIndex(-1);
                            detailExpressions.put(name, exp);
                        }
                    }
                }
                else if (wasTrendBO)
                    expressionEditor.resetExpression();
                // Runs after the insert component is set, so the cue card is hidden only once the
                // editor shows the normal variable's inputs.
                if (wasTrendBO) {
                    expressionEditor.hideCueCard();
                    wasTrendBO = false;
                }
                defaultLabel.setEnabled(true);
                defaultField.setEnabled(true);
                if (((String)varTypeCombo.getSelectedItem()).equalsIgnoreCase("String")) {
                    // A String with no length gets 32 by default.
                    if (ADUIUtil.isEmpty(getLength()))
                        setLength("32");
                    lengthLabel.setEnabled(true);
                    lengthField.setEnabled(true);
                    // Global String variables cannot be primary keys, so the box is also cleared
                    // rather than just disabled.
                    if (((String)scopeCombo.getSelectedItem()).equalsIgnoreCase("Global")) {
                        primaryKeyCheck.setEnabled(false);
                        primaryKeyCheck.setSelected(false);
                    }
                    else
                        primaryKeyCheck.setEnabled(true);
                }
                else {
                    // Only Strings take a length, and only non-global Strings may be primary keys.
                    lengthLabel.setEnabled(false);
                    lengthField.setEnabled(false);
                    primaryKeyCheck.setEnabled(false);
                    primaryKeyCheck.setSelected(false);
                    dataSourceLabel.setEnabled(true);
                    dataSourceCombo.setEnabled(true);
                }
            }
        }
    }
}
