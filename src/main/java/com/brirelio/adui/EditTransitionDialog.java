/*
 * Edits a transition in a modal dialog: a description field sits above an ExpressionEditorPanel
 * that holds the expression and an action table. Separate handler objects produce the result
 * instead of an option pane. Each writes the package-private fields and then hides the dialog:
 * TransitionOkHandler on an accepted OK, and the Cancel, Escape and window-close handlers with
 * cancel set true. Callers read the getters once the modal show returns.
 */
package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class EditTransitionDialog extends JDialog implements FocusListener {

    private JLabel descriptionLabel;
    JTextField descriptionField;
    private JOptionPane optionPane;

    String expression;
    String description;
    /**
     * The constructor's tableModel parameter goes to the editor panel, not this field; this stays
     * null until TransitionOkHandler copies the panel's model back as an ActionTableModel.
     */
    ActionTableModel tableModel;
    /**
     * Starts false and is only changed by the handlers before they hide the dialog.
     */
    boolean cancel;

    public String getExpression() {
        return expression;
    }

    public String getDescription() {
        return description;
    }

    public ActionTableModel getActionStatements() {
        return tableModel;
    }

    public boolean getCancel() {
        return cancel;
    }

   
    public EditTransitionDialog(JFrame owner, String title,
                                String passedDescription,
                                String passedExpression,
                                DefaultTableModel tableModel) {
        super(owner);
        setTitle(title);
        this.setModal(true);

        descriptionLabel = new JLabel(ADUI.getResourceBundle().getString("BM_TRANSITION_DESCRIPTION"));
        descriptionField = new JTextField(40);
        descriptionField.setText(passedDescription);
        descriptionField.addFocusListener(this);

        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p1.add(descriptionLabel);
        p1.add(descriptionField);

        String exclusions[] = { "field", "state" };
        String t = ADUI.getResourceBundle().getString("BM_TRANSITION_TITLE");
        ExpressionEditorPanel eep = new ExpressionEditorPanel(this, ADUI.app, t, exclusions, true);
        eep.setExpression(passedExpression);
        // The passed model is handed to the editor panel, which edits it; TransitionOkHandler
        // later reads it back from the panel.
        eep.setOptionalTableModel(tableModel);
        eep.setInsertToTable(true);

        Container contentPane = this.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(p1, BorderLayout.NORTH);
        contentPane.add(eep, BorderLayout.CENTER);

        // With closing disabled here, the close box only takes effect through
        // TransitionWindowCloseHandler, which sets cancel before hiding.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        /**
         * Handle window closing correctly.
         */
        this.addWindowListener(new TransitionWindowCloseHandler(this));

        /**
         * Handle escape keys
         */
        TransitionKeyHandler keyHandler = new TransitionKeyHandler(this);
        this.addKeyListener(keyHandler);
        // Key events reach the focused component, so the Escape handler is attached to every
        // component present now; this must run after the editor panel is added.
        addKeyListenerToTree(contentPane, keyHandler);
        // These handlers react to mouse presses on the editor panel's own buttons.
        eep.getOkButton().addMouseListener(new TransitionOkHandler(this, eep));
        eep.getCancelButton().addMouseListener(new TransitionCancelHandler(this));
        eep.getHelpButton().addMouseListener(new TransitionHelpHandler(this));
       
    }

    /**
     * Walks the component tree depth-first, adding the listener to each component and recursing
     * into containers.
     */
    private void addKeyListenerToTree(Component c, KeyListener l) {
        c.addKeyListener(l);
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                addKeyListenerToTree(child, l);
            }
        }
    }

    /* Required by FocusListener. */
    public void focusGained(FocusEvent e) {
        // The cast holds because this listener is registered only on the description field.
        JTextField source = (JTextField) e.getSource();
        source.selectAll();
    }

    /* Required by FocusListener. */
    public void focusLost(FocusEvent e) {
    }
}
