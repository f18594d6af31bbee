/*
 * Shows a dialog that creates a new function or edits an existing one in the application's
 * function manager. Either constructor builds an ExpressionEditorPanel first, then init lays out
 * the name and description fields around it and attaches MyActionListener to the help, OK and
 * cancel buttons the panel supplies. Pressing OK validates the fields, applies them through
 * updateFunction, then runs app.validate(); after each step it checks the conflict list shared
 * through ApplicationBuilder. Any exception or conflict after the update calls
 * ADUIUtil.restoreApplication. Cancel, Escape and window closing only reset that shared list, and
 * callers read hasChanged afterwards to learn whether anything was applied.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionDefinition;
import com.brirelio.adc.datamodel.FunctionManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * DefFunctionDialog is a dialog for creating and modifying functions.
 */
public class DefFunctionDialog extends JDialog {
    /**
     * Becomes true only at the end of the OK path, after the update and app.validate() both leave
     * the conflict list empty; every early return and the cancel path leave it false.
     */
    private boolean hasChanged = false;
    /**
     * Decides in updateFunction whether a function is created or an existing one is looked up by
     * oldName.
     */
    private boolean isNewFunction = false;
    private Application app;
    private ExpressionEditorPanel expressionEditor;

    private JTextField nameField;
    private JTextField descriptField;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Name the function had when the edit dialog opened; only the edit constructor sets it, and
     * updateFunction reads it only when isNewFunction is false.
     */
    private String oldName;

    /**
     * Creates a dialog for creating a new function.
     * 
     * @param owner
     *            Owner frame.
     * @param modal
     *            Boolean value -- true for modal dialog.
     * @param app
     *            The current application.
     */
    public DefFunctionDialog(Frame owner, boolean modal, Application app) {
        super(owner, ADUIUtil.getMessageString("defFuncTitle"), modal);
        this.app = app;

        // The editor must exist before init runs, because init adds it to the content pane, may
        // fill its expression and takes its three buttons from it; app is assigned first because
        // the editor is built with it.
        initExpressionEditor(null);

        init(null);
        isNewFunction = true;
    }

    /**
     * Creates a dialog for modifying an existing function.
     * 
     * @param owner
     *            Owner frame.
     * @param modal
     *            Boolean value -- true for modal dialog.
     * @param app
     *            The current application.
     * @param funcName
     *            The name of function to modify.
     */
    public DefFunctionDialog(Frame owner, boolean modal, Application app, String funcName) {
        super(owner, modal);
        this.app = app;

        setTitle(ADUIUtil.getMessageString("defFuncTitle") + " " + funcName);

        Function func = null;
        // If the lookup throws, the error is shown, func stays null and init builds the dialog
        // with empty description and expression, while the name field still shows funcName.
        try {
            DataModel dataModel = app.getDataModel();
            FunctionManager funcManager = dataModel.getFunctionManager();
            func = funcManager.findFunctionByName(funcName);
        } catch (Exception e) {
            // Any exception from the lookup is reported here and is not passed to the caller.
            ADUIUtil.showErrorMessage(e.toString());
        }

        // For funcName "Total" the editor title becomes the expressionTitle message text followed
        // by "Total = ".
        initExpressionEditor(funcName);

        init(func);

        // nameField is created inside init, so the name can only be filled in after that call.
        nameField.setText(funcName);
        oldName = funcName;
        isNewFunction = false;
    }

    /**
     * Returns the function name.
     * 
     * @return The function name.
     */
    public String getName() {
        // Trimmed, so a typed "  Total " is validated and saved as "Total".
        return nameField.getText().trim();
    }

    /**
     * Sets the function name.
     * 
     * @param name
     *            The function name.
     */
    public void setName(String name) {
        nameField.setText(name);
    }

    /**
     * Returns true if the dialog made any changes to the function manager. Returns false if no changes
     * where made, for example, if the "cancel" button was pressed.
     * 
     * @return True if changes where made to the function manager.
     */
    public boolean hasChanged() {
        return hasChanged;
    }

    /**
     * Builds the name and description panel above the expression editor, copies the description
     * and trimmed expression of func when it is non-null, and wires the editor buttons, window
     * closing and Escape to this dialog.
     */
    private void init(Function func) {
        setResizable(false);

        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        // Setup function definition parameter panel.
        JPanel paramPanel = new JPanel();
        paramPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        paramPanel.setLayout(gridbag);

        // fill is set once and never reset, so every component in the panel stretches horizontally
        // within its cell.
        cons.fill = GridBagConstraints.HORIZONTAL;

        // Add the parameter panel title.
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        JLabel paramTitle = new JLabel(ADUIUtil.getMessageString("defFuncHeader"));
        paramTitle.setFont(new Font("Dialog", Font.BOLD, 16));
        gridbag.setConstraints(paramTitle, cons);
        paramPanel.add(paramTitle);

        // Add the function name.
        cons.gridy = 1;
        JLabel nameLabel = new JLabel(ADUIUtil.getMessageString("nameLabel"));
        gridbag.setConstraints(nameLabel, cons);
        paramPanel.add(nameLabel);

        cons.gridy = 2;
        // The name field spans two grid columns and the description field spans four, so the wider
        // description row sets the panel width.
        cons.gridwidth = 2;
        nameField = new JTextField(25);
        gridbag.setConstraints(nameField, cons);
        paramPanel.add(nameField);

        // Add the function description.
        cons.gridy = 3;
        cons.gridwidth = 1;
        JLabel descriptLabel = new JLabel(ADUIUtil.getMessageString("descriptLabel"));
        gridbag.setConstraints(descriptLabel, cons);
        paramPanel.add(descriptLabel);

        cons.gridy = 4;
        cons.gridwidth = 4;
        descriptField = new JTextField(60);
        gridbag.setConstraints(descriptField, cons);
        paramPanel.add(descriptField);

        if (func != null) {
            descriptField.setText(func.getDescription());

            FunctionDefinition funcDef = func.getFunctionDefinition();

            if (funcDef != null) {
                String expression = funcDef.getText();

                // An empty stored expression leaves the editor as initExpressionEditor created it.
                if (!ADUIUtil.isEmpty(expression)) {
                    expressionEditor.setExpression(expression.trim());
                }
            }
        }

        content.add(paramPanel, BorderLayout.NORTH);
        content.add(expressionEditor, BorderLayout.CENTER);

        // Get the helpButton, okButton and cancelButton and add an action listener to each.
        helpButton = expressionEditor.getHelpButton();
        okButton = expressionEditor.getOkButton();
        cancelButton = expressionEditor.getCancelButton();
        MyActionListener actionListener = new MyActionListener();

        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);

        // Add listeners to handle window and key events.
        addWindowListener(new DefFunctionWindowListener(this));
        addKeyListener(new DefFunctionKeyListener(this));
        // Escape pressed while any component of the window has focus acts like cancel: it resets
        // the conflict list and hides the dialog.
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
                setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private void initExpressionEditor(String funcName) {
        // The same names are passed for new and existing functions; only the title differs between
        // the two cases.
        String[] disabled = { "field", "state" };
        String expressionTitle;
        if (funcName == null) {
            expressionTitle = ADUIUtil.getMessageString("newFuncExpTitle");
        } else {
            expressionTitle = ADUIUtil.getMessageString("expressionTitle") + funcName + " = ";
        }
        expressionEditor = new ExpressionEditorPanel(this, app, expressionTitle, disabled);
    }

    /**
     * Renaming works by looking up the function under oldName and giving it the new name: with
     * oldName "A" and a typed name "B", the function found as "A" is renamed "B" before its fields
     * are set.
     */
    private void updateFunction(Application myApp, String funcName) throws ADCException {
        DataModel dataModel = myApp.getDataModel();
        FunctionManager funcManager = dataModel.getFunctionManager();
        Function func;
        if (isNewFunction) {
            func = funcManager.createFunction(funcName);
        } else {
            if (oldName.equals(funcName)) {
                func = funcManager.findFunctionByName(funcName);
            } else {
                func = funcManager.findFunctionByName(oldName);
                func.setName(funcName);
            }
        }

        // The description is always overwritten, even with empty text, but the definition text
        // changes only for a non-empty expression, so clearing the editor keeps the previous
        // definition.
        func.setDescription(descriptField.getText());

        FunctionDefinition funcDef = func.getFunctionDefinition();
        String expression = expressionEditor.getExpression();

        if (!ADUIUtil.isEmpty(expression)) {
            funcDef.setText(expression);
        }
    }

    /**
     * Clears the conflict list shared through ApplicationBuilder so entries left by this dialog
     * are not seen by the next user of that list; cancel, Escape and window closing all call it.
     */
    final void closeDialog() {
        ApplicationBuilder.getConflictHandler().resetList();
    }

    /**
     * Sets a new current application
     * 
     * @param app
     *            The current application.
     */
    public void setApplication(Application app) {
        this.app = app;
    }

    /**
     * Handles the help, OK and cancel buttons taken from the expression editor; help returns early
     * so the dialog stays open.
     */
    class MyActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNCTION_TOPIC"), DefFunctionDialog.this);
                return;
            }

            if (okButton == e.getSource()) {
                // Cleared first so that only entries produced by this press are counted at the
                // checks below.
                ApplicationBuilder.getConflictHandler().resetList();

                // Validate the function values.
                String[] fieldNames = { ADUIUtil.getMessageString("nameLabel") };

                // The validation calls' return values are ignored; whether validation passed is
                // read only from the conflict list afterwards.
                if (!ADUIValidation.isEmpty(getName(), fieldNames)) {
                    ADUIValidation.isValidName(getName(), fieldNames);
                }

                ADUIValidation.isValidDescription(descriptField.getText());

                String expression = expressionEditor.getExpression();

                fieldNames = new String[] { ADUIUtil.getMessageString("expressionLabel") };

                if (!ADUIValidation.isEmpty(expression, fieldNames)) {
                    ADUIValidation.isValidExpression(expression, fieldNames);
                }

                // Validation failed: the list is shown and the dialog stays open without
                // restoring, since updateFunction has not run yet and the user can correct the
                // fields.
                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    return;
                }

                // Reset again so the check after updateFunction sees only conflicts the update
                // itself raised.
                ApplicationBuilder.getConflictHandler().resetList();

                try {
                    updateFunction(app, getName());
                } catch (ADCException ex) {
                    ADUIUtil.showErrorMessage(DefFunctionDialog.this, ex.toString());
                    // The update may have partly changed the application before throwing, so it is
                    // restored and the dialog stays open.
                    ADUIUtil.restoreApplication();
                    return;
                } catch (RuntimeException ex) {
                    ADUIUtil.showErrorMessage(DefFunctionDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                }

                // If updating the function raised conflicts, show them and restore the application.
                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    ADUIUtil.restoreApplication();
                    return;
                }

                // Reset so the following check counts only conflicts raised by app.validate().
                ApplicationBuilder.getConflictHandler().resetList();

                try {
                    app.validate();
                } catch (ADCException ex) {
                    ADUIUtil.showErrorMessage(DefFunctionDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                } catch (RuntimeException ex) {
                    ADUIUtil.showErrorMessage(DefFunctionDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                }

                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    ADUIUtil.restoreApplication();
                    return;
                }

                // Reached only when the update and whole-application validation both succeeded
                // with no conflicts.
                hasChanged = true;
            } else if (cancelButton == e.getSource()) {
                closeDialog();
            }

            // Hides the dialog after a successful OK or after cancel; the failure paths above
            // returned earlier and leave it visible.
            setVisible(false);
        }
    }
}
