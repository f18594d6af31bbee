/*
 * Shows a dialog that creates a new segment or edits an existing one through the application's
 * segment manager, including its group, description and boolean criteria. Both constructors build
 * an ExpressionEditorPanel before init, which lays out the name, group and description fields and
 * hooks MyActionListener to the panel's help, OK and cancel buttons. On OK the fields are
 * validated, written by updateSegment and the whole application is checked with app.validate(),
 * with the ApplicationBuilder conflict list inspected after each stage. Exceptions and conflicts
 * arising after the update trigger ADUIUtil.restoreApplication. Closing by cancel, Escape or the
 * window only resets the conflict list, and hasChanged reports whether the segment manager was
 * modified.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.BooleanExpression;
import com.brirelio.adc.segments.SegmentDefinition;
import com.brirelio.adc.segments.SegmentManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 * DefSegmentDialog is a dialog for defining segments.
 */
public class DefSegmentDialog extends JDialog {

    /**
     * Set to true only when OK completes every stage without an exception or conflict; all other
     * exits leave it false.
     */
    private boolean hasChanged = false;
    /**
     * Chooses in updateSegment between createSegment and finding the existing segment by oldName.
     */
    private boolean isNewSegment = false;
    private Application app;
    private ExpressionEditorPanel expressionEditor;

    private JTextField nameField;
    /**
     * Editable combo, so the user may pick an existing group or type a new one.
     */
    private JComboBox groupCombo;
    private JTextField descriptField;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * The segment's name when the edit dialog opened; set only by the edit constructor and read
     * only for existing segments.
     */
    private String oldName;

    /**
     * Creates a new segment dialog for defining a segment.
     * 
     * @param owner
     *            Owner frame.
     * @param modal
     *            Boolean value -- true for modal dialog.
     * @param app
     *            The current application.
     * @param groups
     *            The list of distinct group names from the segments in the application.
     */
    public DefSegmentDialog(Frame owner, boolean modal, Application app, TreeSet groups) {
        super(owner, ADUIUtil.getMessageString("defSegmentTitle"), modal);

        this.app = app;

        // The editor is needed by init, which adds it to the layout, fills its expression and
        // takes its buttons, so it is created first; app must already be assigned because it is
        // passed to the editor.
        initExpressionEditor(null);

        init(null, groups);
        isNewSegment = true;
    }

    /**
     * Creates a segment dialog for defining a segment.
     * 
     * @param owner
     *            Owner frame.
     * @param modal
     *            Boolean value -- true for modal dialog.
     * @param app
     *            The current application.
     * @param segName
     *            The name of the segment to modify.
     * @param groups
     *            The list of distinct group names from the segments in the application.
     */
    public DefSegmentDialog(Frame owner, boolean modal, Application app, String segName, TreeSet groups) {
        super(owner, modal);
        this.app = app;

        setTitle(ADUIUtil.getMessageString("defSegmentTitle") + " " + segName);

        // Lookup and layout share one try block: a RuntimeException from either is shown as an
        // error message, and oldName and isNewSegment are then left unassigned.
        try {
            SegmentManager segManager = app.getSegmentManager();
            SegmentDefinition segDef = segManager.findSegmentByName(segName);

            initExpressionEditor(segName);
            init(segDef, groups);

            oldName = segName;
            isNewSegment = false;
        } catch (RuntimeException e) {
            ADUIUtil.showErrorMessage(e.toString());
        }
    }

    /**
     * Returns the segment name.
     * 
     * @return The segment name.
     */
    public String getName() {
        // Returns the trimmed text, so surrounding spaces never reach validation or the segment
        // name.
        return nameField.getText().trim();
    }

    /**
     * Sets the segment name.
     * 
     * @param name
     *            The segment name.
     */
    public void setName(String name) {
        nameField.setText(name);
    }

    /**
     * Returns the segment group.
     * 
     * @return The segment group.
     */
    public String getGroup() {
        // A typed or selected group is trimmed; a null selection stays null, and updateSegment
        // turns a null or empty group into no group at all.
        String group = (String) groupCombo.getSelectedItem();

        if (group != null) {
            group = group.trim();
        }

        return group;
    }

    /**
     * Sets the segment group.
     * 
     * @param group
     *            The segment group.
     */
    public void setGroup(String group) {
        groupCombo.setSelectedItem(group);
    }

    /**
     * Returns true if the dialog made any changes to the segment manager. Returns false if no changes
     * where made, for example, if the "cancel" button was pressed.
     * 
     * @return True if changes where made to the segment manager.
     */
    public boolean hasChanged() {
        return hasChanged;
    }

    /**
     * Builds the parameter panel with the name and group side by side over the description, loads
     * the description and criteria text from segDef when it is non-null, and connects the buttons,
     * window closing and Escape to this dialog.
     */
    private void init(SegmentDefinition segDef, TreeSet groups) {
        setResizable(false);

        Container content = getContentPane();
        content.setLayout(new BorderLayout());

        // Setup segment definition parameter panel.
        JPanel paramPanel = new JPanel();
        paramPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        paramPanel.setLayout(gridbag);

        // Anchoring left keeps labels and the unfilled name field at the west edge of their cells.
        cons.anchor = GridBagConstraints.WEST;

        // Add the parameter panel title.
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        JLabel paramTitle = new JLabel(ADUIUtil.getMessageString("defSegmentHeader"));
        paramTitle.setFont(new Font("Dialog", Font.BOLD, 16));
        gridbag.setConstraints(paramTitle, cons);
        paramPanel.add(paramTitle);

        // Add the segment name.
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel nameLabel = new JLabel(ADUIUtil.getMessageString("nameLabel"));
        gridbag.setConstraints(nameLabel, cons);
        paramPanel.add(nameLabel);

        // Add the segment group label.
        cons.gridx = 2;
        cons.gridy = 1;
        JLabel groupLabel = new JLabel(ADUIUtil.getMessageString("groupLabel"));
        gridbag.setConstraints(groupLabel, cons);
        paramPanel.add(groupLabel);

        cons.gridx = 0;
        cons.gridy = 2;
        cons.gridwidth = 1;
        // weightx is never reset, so the group combo and the description rows also take 0.5 of any
        // extra width.
        cons.weightx = 0.5;
        nameField = new JTextField(25);
        gridbag.setConstraints(nameField, cons);
        paramPanel.add(nameField);

        cons.gridx = 2;
        cons.gridy = 2;
        cons.gridwidth = 1;
        // fill is switched on only here, so the name field above keeps its preferred width while
        // the combo and the description label and field stretch.
        cons.fill = GridBagConstraints.HORIZONTAL;
        // A TreeSet iterates in sorted order, so the existing group names appear sorted in the
        // combo.
        groupCombo = new JComboBox(groups.toArray());
        groupCombo.setEditable(true);
        gridbag.setConstraints(groupCombo, cons);
        paramPanel.add(groupCombo);

        // Add the segment description.
        cons.gridx = 0;
        cons.gridy = 3;
        cons.gridwidth = 3;
        JLabel descriptLabel = new JLabel(ADUIUtil.getMessageString("descriptLabel"));
        gridbag.setConstraints(descriptLabel, cons);
        paramPanel.add(descriptLabel);

        cons.gridy = 4;
        cons.gridwidth = 3;
        descriptField = new JTextField(60);
        gridbag.setConstraints(descriptField, cons);
        paramPanel.add(descriptField);

        if (segDef != null) {
            descriptField.setText(segDef.getDescription());

            // The criteria text is copied only when it is not empty, and it is trimmed first.
            BooleanExpression criteria = segDef.getCriteria();
            String expression = criteria.getText();

            if (!ADUIUtil.isEmpty(expression)) {
                expressionEditor.setExpression(expression.trim());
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
        addWindowListener(new DefSegmentWindowListener(this));
        addKeyListener(new DefSegmentKeyListener(this));
        // Escape with focus anywhere in the window resets the conflict list and hides the dialog,
        // matching the cancel button.
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeDialog();
                setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private void initExpressionEditor(String segName) {
        // Only the title depends on whether a segment name is given; the disabled names are the
        // same for new and existing segments.
        String[] disabled = { "field" };
        String expressionTitle;
        if (segName == null) {
            expressionTitle = ADUIUtil.getMessageString("newSegExpTitle");
        } else {
            // For segName "Active" the title is the segExpTitle message text followed by "Active =
            // ".
            expressionTitle = ADUIUtil.getMessageString("segExpTitle") + segName + " = ";
        }
        expressionEditor = new ExpressionEditorPanel(this, app, expressionTitle, disabled);
    }

    /**
     * Writes the dialog fields into the segment: a new segment is created under segName, an
     * unchanged name finds the existing one, and a changed name finds the segment under oldName
     * and renames it, for example "Old" to "New".
     */
    private void updateSegment(Application myApp, String segName) throws ADCException {
        SegmentManager segManager = myApp.getSegmentManager();
        SegmentDefinition segDef;
        if (isNewSegment) {
            segDef = segManager.createSegment(segName);
        } else {
            if (oldName.equals(segName)) {
                segDef = segManager.findSegmentByName(segName);
            } else {
                segDef = segManager.findSegmentByName(oldName);
                segDef.setName(segName);
            }
        }

        String group = getGroup();

        // An empty group is stored as null rather than as empty text, so the segment ends up with
        // no group.
        if (!ADUIUtil.isEmpty(group)) {
            segDef.setGroupName(group);
        } else {
            segDef.setGroupName(null);
        }

        // The description is replaced every time, even with empty text, whereas the criteria text
        // below changes only when the editor holds a non-empty expression.
        segDef.setDescription(descriptField.getText());

        String expression = expressionEditor.getExpression();

        if (!ADUIUtil.isEmpty(expression)) {
            BooleanExpression criteria = segDef.getCriteria();
            criteria.setText(expression);
        }
    }

    /**
     * Resets the conflict list shared through ApplicationBuilder so this dialog's entries do not
     * linger for its next user; the cancel, Escape and window-closing paths call it.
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
     * Dispatches on the source button; help shows its topic and returns so the dialog remains
     * open.
     */
    class MyActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {

            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("SEGMENT_TOPIC"), DefSegmentDialog.this);
                return;
            }

            if (okButton == e.getSource()) {
                // Clears earlier entries so the validation check below counts only this press.
                ApplicationBuilder.getConflictHandler().resetList();

                // Validate the segment values.
                String name = getName();
                String[] fieldNames = { ADUIUtil.getMessageString("nameLabel") };

                if (!ADUIValidation.isEmpty(name, fieldNames)) {
                    ADUIValidation.isValidName(name, fieldNames);
                }

                // The name variable is reused for the group; the group is optional, so it is
                // checked as a name only when it is not empty.
                name = getGroup();
                fieldNames = new String[] { ADUIUtil.getMessageString("groupLabel") };

                // Validation results come back through the conflict list, not through these return
                // values, which are ignored.
                if (!ADUIUtil.isEmpty(name)) {
                    ADUIValidation.isValidName(name, fieldNames);
                }

                ADUIValidation.isValidDescription(descriptField.getText());

                String expression = expressionEditor.getExpression();

                fieldNames = new String[] { ADUIUtil.getMessageString("expressionLabel") };

                if (!ADUIValidation.isEmpty(expression, fieldNames)) {
                    ADUIValidation.isValidExpression(expression, fieldNames);
                }

                // On validation conflicts the list is shown and the dialog stays open without
                // restoring, because updateSegment has not run yet.
                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    return;
                }

                // Reset so the next check counts only conflicts raised by updateSegment.
                ApplicationBuilder.getConflictHandler().resetList();

                try {
                    updateSegment(app, getName());
                } catch (ADCException ex) {
                    ADUIUtil.showErrorMessage(DefSegmentDialog.this, ex.toString());
                    // The failed update may have changed part of the application, so it is
                    // restored before returning with the dialog still shown.
                    ADUIUtil.restoreApplication();
                    return;
                } catch (RuntimeException ex) {
                    ADUIUtil.showErrorMessage(DefSegmentDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                }

                // If updating the segment raised conflicts, show them and restore the application.
                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    ADUIUtil.restoreApplication();
                    return;
                }

                // Reset so the check after app.validate() reflects only that validation.
                ApplicationBuilder.getConflictHandler().resetList();

                try {
                    app.validate();
                } catch (ADCException ex) {
                    ADUIUtil.showErrorMessage(DefSegmentDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                } catch (RuntimeException ex) {
                    ADUIUtil.showErrorMessage(DefSegmentDialog.this, ex.toString());
                    ADUIUtil.restoreApplication();
                    return;
                }

                // Conflicts from whole-application validation undo the update through
                // restoreApplication and keep the dialog open.
                if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
                    ADUI.showConflictList();
                    ADUIUtil.restoreApplication();
                    return;
                }

                hasChanged = true;
            } else if (cancelButton == e.getSource()) {
                closeDialog();
            }

            // Reached after a fully successful OK or after cancel; every failure path returned
            // before this point.
            setVisible(false);
        }
    }
}
