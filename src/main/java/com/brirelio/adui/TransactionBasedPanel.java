/*
 * Builds the Swing form for a transaction-based condition. It offers a combo of customer variables
 * or functions, an operator, a value field with a button that opens an expression dialog, and an
 * optional membership test against a state or segment. The constructor lays the controls out on a
 * GridBagLayout, registers the listeners and calls reset to fill the combos. The radio-button
 * listeners refill the combos from the Application's data model, behavior map or segment manager.
 * The item listener on the transaction combo swaps the expression button's listener, so the dialog
 * checks the value against the selected member's type, while setEnabled and the operator listener
 * keep the value controls and the output panel's trigger-once option in step with the "Any Change"
 * operator.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.CustomerVariablesManager;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionDefinition;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.datamodel.VariableDefinition;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.segments.SegmentManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/** The panel that contains the UI controls to make a transaction based expression.
  */
public class TransactionBasedPanel extends JPanel {

    /**
     * Source of the data model, behavior map, segment manager and validator; setApplication can
     * replace it later, and every update method reads it afresh.
     */
    private Application app;
    /**
     * Receives setTriggerOnceEnabled calls whenever the operator changes or setEnabled runs.
     */
    private OutputParametersPanel outputParamsPanel;

    /**
     * Groups the variable and function buttons; the selected button's action command ("variable"
     * or "function") is what getExpressionMemberType returns.
     */
    private ButtonGroup comboType;
    /**
     * Holds either variable items or function names, depending on which comboType button is
     * selected.
     */
    private JComboBox xactionCombo;
    private JRadioButton variableButton;
    private JRadioButton functionButton;

    private JComboBox operatorCombo;
    private JLabel valueLabel;
    private JTextField valueField;
    private JButton expressionButton;

    /**
     * Groups the state and segment buttons; getMemberType returns the selected button's action
     * command ("state" or "segment").
     */
    private ButtonGroup memberType;
    private JCheckBox memberCheck;
    private JComboBox memberCombo;
    private JRadioButton stateButton;
    private JRadioButton segmentButton;


    
    /** Public constructor that creates the controls for the panel and sets up
      * the event listeners.
      *
      * @param app The Application object that it was called from.
      * @param outputParamsPanel The OutputParametersPanel object.
      */
    public TransactionBasedPanel(Application app,
                                 OutputParametersPanel outputParamsPanel) {
        this.app = app;
        this.outputParamsPanel = outputParamsPanel;

        // One GridBagConstraints object is reused for every component; setConstraints stores a
        // copy, so changing gridx, gridy or gridwidth for the next component leaves earlier ones
        // untouched.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        // setup the main panel
        setLayout(gridbag);
        // Set once, so every component in the panel stretches horizontally within its cell.
        cons.fill = GridBagConstraints.HORIZONTAL;

        // Row 0 holds the transaction combo across all three columns, and row 1 holds the variable
        // and function radio buttons.
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 3;
        xactionCombo = new JComboBox();
        xactionCombo.setPreferredSize(new Dimension(150, 25));
        gridbag.setConstraints(xactionCombo, cons);
        add(xactionCombo);

        cons.gridx = 0;
        cons.gridy = 1;
        cons.gridwidth = 1;
        variableButton = new JRadioButton(ADUIUtil.getMessageString("variableLabel"));
        // These action commands are the strings handed out by getExpressionMemberType and
        // getMemberType.
        variableButton.setActionCommand("variable");
        gridbag.setConstraints(variableButton, cons);
        add(variableButton);

        cons.gridx = 1;
        functionButton = new JRadioButton(ADUIUtil.getMessageString("functionLabel"));
        functionButton.setActionCommand("function");
        gridbag.setConstraints(functionButton, cons);
        add(functionButton);
        comboType = new ButtonGroup();
        comboType.add(variableButton);
        comboType.add(functionButton);

        cons.gridx = 0;
        cons.gridy = 2;
        cons.gridwidth = 1;
        JLabel operatorLabel = new JLabel(ADUIUtil.getMessageString("operatorLabel"));
        gridbag.setConstraints(operatorLabel, cons);
        add(operatorLabel);

        cons.gridx = 1;
        cons.gridwidth = 2;
        // The operator list comes from the "xactionOperators" data strings; choosing the "Any
        // Change" entry disables the value controls.
        operatorCombo = new JComboBox(ADUIUtil.getDataStrings("xactionOperators"));
        gridbag.setConstraints(operatorCombo, cons);
        add(operatorCombo);

        cons.gridx = 0;
        cons.gridy = 3;
        cons.gridwidth = 1;
        valueLabel = new JLabel(ADUIUtil.getMessageString("valueLabel"));
        gridbag.setConstraints(valueLabel, cons);
        add(valueLabel);

        cons.gridx = 1;
        valueField = new JTextField(10);
        gridbag.setConstraints(valueField, cons);
        add(valueField);

        // The expression button sits in column 2 beside the value field, and its zero margins keep
        // it compact in that cell.
        cons.gridx = 2;
        expressionButton = new JButton(ADUIUtil.getMessageString("expLabel"));
        expressionButton.setMargin(new Insets(0, 0, 0, 0));
        gridbag.setConstraints(expressionButton, cons);
        add(expressionButton);

        // Rows 4 to 6 hold the membership check, the member combo and the state and segment
        // buttons.
        cons.gridx = 0;
        cons.gridy = 4;
        cons.gridwidth = 3;
        memberCheck = new JCheckBox(ADUIUtil.getMessageString("memberOf"));
        gridbag.setConstraints(memberCheck, cons);
        add(memberCheck);

        cons.gridx = 0;
        cons.gridy = 5;
        cons.gridwidth = 3;
        memberCombo = new JComboBox();
        memberCombo.setPreferredSize(new Dimension(150, 25));
        gridbag.setConstraints(memberCombo, cons);
        add(memberCombo);

        cons.gridx = 0;
        cons.gridy = 6;
        cons.gridwidth = 1;
        stateButton = new JRadioButton(ADUIUtil.getMessageString("stateLabel"));
        stateButton.setActionCommand("state");
        gridbag.setConstraints(stateButton, cons);
        add(stateButton);

        cons.gridx = 1;
        segmentButton = new JRadioButton(ADUIUtil.getMessageString("segmentLabel"));
        segmentButton.setActionCommand("segment");
        gridbag.setConstraints(segmentButton, cons);
        add(segmentButton);
        memberType = new ButtonGroup();
        memberType.add(stateButton);
        memberType.add(segmentButton);

        // setup listeners
        variableButton.addActionListener(new ComboListener());
        functionButton.addActionListener(new ComboListener());
        operatorCombo.addActionListener(new OperatorListener());
        // This first listener checks the value as INTEGER. MyItemListener later removes only the
        // button's first action listener and adds a typed one, so this must stay the button's sole
        // action listener.
        expressionButton.addActionListener(new ExpressionListener(LtScriptTypes.INTEGER, "Value"));
        memberCheck.addActionListener(new MemberCheckListener());
        stateButton.addActionListener(new MemberListener());
        segmentButton.addActionListener(new MemberListener());
        // Registered before reset runs, so the combo refill in reset can already fire it and
        // replace the expression listener to suit the first item.
        xactionCombo.addItemListener(new MyItemListener());

        // initialize the panel data
        reset();
    }

    public String getExpressionMember() { return (String)xactionCombo.getSelectedItem(); }

    public void setExpressionMember(String member) { xactionCombo.setSelectedItem(member); }

    /**
     * Relies on one button in the group being selected, which the constructor's call to reset
     * ensures.
     */
    public String getExpressionMemberType() { return comboType.getSelection().getActionCommand(); }

    /**
     * Any type other than "variable" (case-insensitive) selects functions; the combo is refilled
     * to match the new choice.
     */
    public void setExpressionMemberType(String type) {
        if (type.equalsIgnoreCase("variable")) {
            variableButton.setSelected(true);
            updateVariables();
        } else {
            functionButton.setSelected(true);
            updateFunctions();
        }
    }

    public String getOperator() { return (String)operatorCombo.getSelectedItem(); }

    public void setOperator(String operator) { operatorCombo.setSelectedItem(operator); }

    public String getValue() { return valueField.getText(); }

    public void setValue(String value) { valueField.setText(value); }

    public boolean isMembershipSelected() { return memberCheck.isSelected(); }

    /**
     * Keeps the member combo and its two radio buttons enabled exactly when the check is selected.
     */
    public void setMembershipSelected(boolean flag) {
        memberCheck.setSelected(flag);
        memberCombo.setEnabled(flag);
        stateButton.setEnabled(flag);
        segmentButton.setEnabled(flag);
    }

    public String getMember() { return (String)memberCombo.getSelectedItem(); }

    public void setMember(String member) { memberCombo.setSelectedItem(member); }

    public String getMemberType() { return memberType.getSelection().getActionCommand(); }
    
    /**
     * Any type other than "state" (case-insensitive) selects segments, and the member combo is
     * refilled accordingly.
     */
    public void setMemberType(String type) {
        if (type.equalsIgnoreCase("state")) {
            stateButton.setSelected(true);
            updateStates();
        } else {
            segmentButton.setSelected(true);
            updateSegments();
        }
    }

    /** Resets the contents of the panel.
      */
    public void reset() {
        // Variables are chosen first so the combo holds variable items. Because updateVariables
        // restores the previous selection, the index is then forced back to 0 when items exist.
        variableButton.setSelected(true);
        updateVariables();

        if (xactionCombo.getItemCount() > 0)
            xactionCombo.setSelectedIndex(0);
        operatorCombo.setSelectedIndex(0);
        // The value field defaults to the text "1".
        valueField.setText("1");

        memberCheck.setSelected(false);
        // States are the default membership source, and the member combo is refilled from the
        // behavior map before its first item is selected.
        stateButton.setSelected(true);
        updateStates();
        if (memberCombo.getItemCount() > 0)
            memberCombo.setSelectedIndex(0);
    }

    /** Gets the customer variables from the variable manager and the trend
      * variable properties and puts them in the xactionCombo.
      */
    public void updateVariables() {
        // add customer variables and trend variable properties
        Vector trendProperties = ADUIUtil.getDataStrings("trendProperties");
        DataModel dataModel = app.getDataModel();
        CustomerVariablesManager custVarManager = dataModel.getCustomerVariablesManager();
        // Customer variable names come as an array and are copied into a Vector for the loop
        // below.
        Vector names = ADUIUtil.arrayToVector(custVarManager.getVariableNames());
        // The current selection is saved before removeAllItems, so it can be restored if it is
        // still among the new items.
        String item = (String)xactionCombo.getSelectedItem();
        xactionCombo.removeAllItems();
        for (int i = 0; i < names.size(); i++) {
            String name = (String)names.get(i);
            VariableDefinition varDef = dataModel.findVariableByName(name);
            // A trend variable yields one "name.property" item per trend property; for example, a
            // trend variable "v" with properties "a" and "b" gives "v.a" and "v.b". MyItemListener
            // uses that dot to recognise trend properties.
            if (varDef.getType().equalsIgnoreCase("TrendVarDefinition")) {
                for (int j = 0; j < trendProperties.size(); j++) {
                    xactionCombo.addItem(name + "." + trendProperties.get(j));
                }
            } else {
                xactionCombo.addItem(name);
            }
        }

        // For a non-editable JComboBox, setSelectedItem leaves the selection unchanged when the
        // saved item is not in the new list.
        if (!ADUIUtil.isEmpty(item))
            xactionCombo.setSelectedItem(item);
    }

    /** Gets the functions from the function manager data object and puts them
      * in the xactionCombo.
      */
    public void updateFunctions() {
        DataModel dataModel = app.getDataModel();
        FunctionManager functionManager = dataModel.getFunctionManager();
        Vector names = ADUIUtil.arrayToVector(functionManager.getFunctionNames());
        // The selection is remembered and restored here just as in updateVariables, so switching
        // between variables and functions keeps a name found in both lists.
        String item = (String)xactionCombo.getSelectedItem();
        xactionCombo.removeAllItems();
        for (int i = 0; i < names.size(); i++)
            xactionCombo.addItem(names.get(i));

        if (!ADUIUtil.isEmpty(item))
            xactionCombo.setSelectedItem(item);
    }

    /** Gets the state names from the application behavior map and
      * puts them in the memberCombo.
      */
    public void updateStates() {
        // get the states from the behavior map
        BehaviorMap behaviorMap = app.getBehaviorMap();
        Vector names = ADUIUtil.arrayToVector(behaviorMap.getStateNames());
        // The previously selected member is restored after the refill only if the same name
        // appears among the behavior map's states.
        String item = (String)memberCombo.getSelectedItem();
        memberCombo.removeAllItems();
        for (int i = 0; i < names.size(); i++)
            memberCombo.addItem(names.get(i));

        if (!ADUIUtil.isEmpty(item))
            memberCombo.setSelectedItem(item);
    }

    /** Gets the segment names from the segment manager and puts them
      * in the memberCombo.
      */
    public void updateSegments() {
        // get the segments from the segment manager
        SegmentManager segManager = app.getSegmentManager();
        Vector names = ADUIUtil.arrayToVector(segManager.getSegmentNames());
        // The previously selected member is restored after the refill only if the same name
        // appears among the segment names.
        String item = (String)memberCombo.getSelectedItem();
        memberCombo.removeAllItems();
        for (int i = 0; i < names.size(); i++)
            memberCombo.addItem(names.get(i));

        if (!ADUIUtil.isEmpty(item))
            memberCombo.setSelectedItem(item);
    }

    /**
     * First applies the flag to every child component, then disables again the controls that
     * depend on other state. The order matters: the blanket loop would otherwise re-enable the
     * value controls under "Any Change" and the member controls while the check is cleared.
     */
    public void setEnabled(boolean flag) {
        int numComponents = getComponentCount();
        for (int i = 0; i < numComponents; i++) {
            getComponent(i).setEnabled(flag);
        }

        if (getOperator().equals("Any Change")) {
            valueLabel.setEnabled(false);
            valueField.setEnabled(false);
            expressionButton.setEnabled(false);
            outputParamsPanel.setTriggerOnceEnabled(false);
        }
        else {
            // Trigger-once is enabled for any operator other than "Any Change", even when the flag
            // passed in is false.
            outputParamsPanel.setTriggerOnceEnabled(true);
        }

        if (!memberCheck.isSelected()) {
            memberCombo.setEnabled(false);
            stateButton.setEnabled(false);
            segmentButton.setEnabled(false);
        }
    }

    /**
     * Only swaps the reference; the combos keep their old items until one of the update methods
     * runs.
     */
    public void setApplication(Application app) {
        this.app = app;
    }

    // change the combo based on whether variable or function is selected
    public class ComboListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Any source other than the variable button is treated as the function button.
            if (e.getSource() == variableButton) {
                updateVariables();
            } else {
                updateFunctions();
            }
        }
    }

    // enable/disable value when operator changed
    public class OperatorListener implements ActionListener {
        /**
         * Disables the value label, field, expression button and the output panel's trigger-once
         * option for "Any Change", and enables them for every other operator.
         */
        public void actionPerformed(ActionEvent e) {
            String operator = getOperator();
            boolean flag = true;
            if (operator.equals("Any Change"))
                flag = false;

            valueLabel.setEnabled(flag);
            valueField.setEnabled(flag);
            expressionButton.setEnabled(flag);
            outputParamsPanel.setTriggerOnceEnabled(flag);
        }
    }

    // show expression builder dialog
    public class ExpressionListener implements ActionListener {
            /**
             * The type and field to check against; the no-argument constructor leaves them null
             * and check false, so the dialog is opened without a type check.
             */
            LtScriptTypes type;
            String field;
            boolean check = false;
            public ExpressionListener() { }
            public ExpressionListener(LtScriptTypes type, String field) { 
                this.type = type;
                this.field = field;
                check = true;
            }
        public void actionPerformed(ActionEvent e) {
        	// The dialog opens only when ADUI.getTag() returns 2 and ADUI.getPanel() returns true;
        	// otherwise the click does nothing.
        	if((ADUI.getTag()==2) && (ADUI.getPanel())){
            	DefExpressionDialog dialog = new DefExpressionDialog(
                        ADUIUtil.getOwnerFrame(getParent()), true, app, check, type, field);
            	// The dialog is seeded with the field's current text, and the result is read back
            	// once setVisible returns.
            	dialog.setExpression(valueField.getText());
                dialog.pack();
                dialog.setVisible(true);
                dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

                // The value field is overwritten only when the dialog reports a change, so
                // cancelling keeps the old text.
                if (dialog.hasChanged())
                    valueField.setText(dialog.getExpression());

                dialog.dispose();
        	}
        	else{
        		return;
        	}
        }
    }

    // enable/disable states and segments when member of checked
    public class MemberCheckListener implements ActionListener {
        /**
         * Mirrors setMembershipSelected for user clicks, enabling the member controls exactly when
         * the box is checked.
         */
        public void actionPerformed(ActionEvent e) {
            boolean flag;
            if (memberCheck.isSelected())
                flag = true;
            else
                flag = false;

            memberCombo.setEnabled(flag);
            stateButton.setEnabled(flag);
            segmentButton.setEnabled(flag);
        }
    }

    // change the combo based on state or segment
    public class MemberListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Any source other than the state button refills the combo with segment names.
            if (e.getSource() == stateButton)
                updateStates();
            else
                updateSegments();
        }
    }

    /**
     * Picks the expression button's listener whenever the transaction combo's selection changes,
     * so the dialog validates the value against the chosen member's type.
     */
    public class MyItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            if (e.getID() == ItemEvent.ITEM_STATE_CHANGED) {
                // Returns null when the combo is empty, for example while removeAllItems runs
                // during a refill.
                String member = (String)xactionCombo.getSelectedItem();

                // check for empty combo box
                if (member == null)
                    return;

                // remove existing listener
                ActionListener[] listeners = 
                    expressionButton.getActionListeners();
                // Only the first listener is removed, which relies on the expression button having
                // exactly one action listener at a time.
                if (listeners != null && listeners.length > 0)
                    expressionButton.removeActionListener(listeners[0]);

                // A dot marks a trend property item built by updateVariables, and these are always
                // checked as FLOAT.
                if (member.indexOf(".") != -1) {
                    // trend variable property
                    expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.FLOAT, "Value"));
                } else {
                    // get the variable or function type
                    DataModel dataModel = app.getDataModel();
                    VariableDefinition variable =
                        dataModel.findVariableByName(member);
                    // A name with no variable definition is looked up as a function; if no
                    // function matches either, no listener is added and the button does nothing.
                    if (variable == null) {
                        // must be a function
                        FunctionManager functions = 
                            dataModel.getFunctionManager();
                        Function function =
                            functions.findFunctionByName(member);
                        if (function != null) {
                            FunctionDefinition fd =
                                function.getFunctionDefinition();
                            // The function's definition text, minus its final character, is passed
                            // to the validator to infer the expression type.
                            String expression = fd.getText();
                            // strip off the trailing character
                            expression = expression.substring(0, 
                                expression.length()-1);
                            // determine type from validator
                            try {
                                // If the validator throws any exception, a no-argument
                                // ExpressionListener is installed instead, so the dialog still
                                // opens, just without a type check.
                                LtScriptTypes type =
                                    app.getADCValidator().getADCEventTriggersValidator().getExpressionType(expression);
                                expressionButton.addActionListener(
                                    new TransactionBasedPanel.ExpressionListener(type, "Value"));
                            } catch (Exception ee) {
                                // type unknown, so the dialog opens without a type check
                                expressionButton.addActionListener(
                                    new TransactionBasedPanel.ExpressionListener());
                            }
                        }
                    } else {
                        // The variable's type string selects the check type case-insensitively;
                        // types other than these five add no listener, leaving the button inert.
                        String type = variable.getType();
                        if (type.equalsIgnoreCase("Integer")) {
                            expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.INTEGER, "Value"));
                        } else if (type.equalsIgnoreCase("String")) {
                            expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.STRING, "Value"));
                        } else if (type.equalsIgnoreCase("DateTime")) {
                            expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.DATETIME, "Value"));
                        } else if (type.equalsIgnoreCase("Boolean")) {
                            expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.BOOLEAN, "Value"));
                        } else if (type.equalsIgnoreCase("Float")) {
                            expressionButton.addActionListener(new TransactionBasedPanel.ExpressionListener(LtScriptTypes.FLOAT, "Value"));
                        }
                    }
                }
            }
        }
    }

}
