/*
 * Collects a name, a description and two child submap names in a modal dialog whose content is a
 * JOptionPane with OK and Cancel buttons. The constructor lays out four rows, prefills the child
 * names from the passed name and registers a property listener on the option pane. Every way of
 * closing ends in that listener, including the close box, which NewConSubmapWindowCloseHandler
 * routes there. OK with a non-empty name hides the dialog with cancel false; any other choice
 * clears the name and sets cancel. Because the dialog is modal, a caller that shows it stays
 * blocked until it is hidden and then reads the getters.
 */
package com.brirelio.adui;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditNewConSubmapDialog extends JDialog implements FocusListener {
    private JLabel nameLabel;
    private JLabel descriptionLabel;
    private JLabel submap1Label;
    private JLabel submap2Label;
    private JTextField nameField;
    private JTextField descriptionField;
    private JTextField submap1Field;
    private JTextField submap2Field;
    /**
     * Package-private so NewConSubmapWindowCloseHandler can set its value when the window is
     * closed.
     */
    JOptionPane optionPane;
    /**
     * Null until OK is pressed with a non-empty name; set back to null after Cancel, a close, or a
     * rejected empty entry.
     */
    private String name;
    private String submap1Name;
    private String submap2Name;
    private String description;
    private boolean cancel;

    /**
     * This overrides Component.getName, so it returns the entered map name rather than a component
     * name.
     */
    public String getName() {
        return name;
    }
    
    public String getSubmap1Name() {
        return submap1Name;
    }
    
    public String getSubmap2Name() {
        return submap2Name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Starts false; becomes true after Cancel or a window close, and false again after any OK
     * press.
     */
    public boolean getCancel() {
        return cancel;
    }

    public EditNewConSubmapDialog(JFrame owner, String title, String passedName, String passedDescription) {
        super(owner);
        setTitle(title);
        this.setModal(true);

        this.nameLabel = new JLabel("Name:");
        this.descriptionLabel = new JLabel("Description:");
        this.submap1Label = new JLabel("Child Non-Concurrent Submaps:");
        
        this.nameField = new JTextField(30);
        this.nameField.setText(passedName);
        // Highlights the prefilled name so typing replaces it; focusGained repeats this whenever
        // any field regains focus.
        this.nameField.selectAll();
        this.nameField.addFocusListener(this);
        
        this.descriptionField = new JTextField(40);
        this.descriptionField.setText(passedDescription);
        this.descriptionField.addFocusListener(this);
        
        this.submap1Field = new JTextField(40);
        // The child names derive from the passed name, for example "Idle" gives "IdleChild1" and
        // "IdleChild2".
        this.submap1Field.setText(passedName + "Child1");
        this.submap1Field.addFocusListener(this);
        
        this.submap2Field = new JTextField(40);
        this.submap2Field.setText(passedName + "Child2");
        this.submap2Field.addFocusListener(this);
        
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p1.add(this.nameLabel);
        p1.add(this.nameField);
        
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p2.add(this.descriptionLabel);
        p2.add(this.descriptionField);
 
        JPanel p3 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p3.add(this.submap1Label);
        p3.add(this.submap1Field);
        
        JPanel p4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        p4.add(this.submap2Field);
        
        // parameters for create submap panel
        Object[] array = { p1, p2, p3, p4 };

        // style of buttons below the panel
        final String btnString1 = "OK";
        final String btnString2 = "Cancel";
        Object[] options = { btnString1, btnString2 };

        // Create the JOptionPane
        this.optionPane =
            new JOptionPane(
                            array,
                            JOptionPane.PLAIN_MESSAGE,
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            null,
                            options,
                            options[0]);

        this.setContentPane(optionPane);
        // The close box does not hide the dialog by itself; the handler added next sets the option
        // pane value, so closing goes through the same listener as the buttons.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        this.addWindowListener(new NewConSubmapWindowCloseHandler(this));

        this.optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Only value changes from this pane while it is shown are handled; the reset below
                // fires another value event, which the UNINITIALIZED_VALUE check then returns
                // from.
                if (isVisible() && (e.getSource() == optionPane)
                    && (prop.equals(JOptionPane.VALUE_PROPERTY)
                    || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }

                    //Reset the JOptionPane's value.
                    //If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                    optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

                    // Only the "OK" string accepts; the "Cancel" string and the Integer
                    // CLOSED_OPTION set by the window close handler both fall to the cancel
                    // branch.
                    if (value.equals(btnString1)) {

                        // All four fields are copied before validation, so after a rejected entry
                        // the description and submap names already hold the typed text.
                        description = descriptionField.getText();
                        name = nameField.getText();
                        submap1Name = submap1Field.getText();
                        submap2Name = submap2Field.getText();
                        
                        cancel = false;
                                          

                        // An empty name shows an error above this dialog and leaves it visible so
                        // the user can correct the entry.
                        if (name == null || name.length() == 0) {
                            name = null;
                            JOptionPane.showMessageDialog(EditNewConSubmapDialog.this,
                                                          ADUI.getResourceBundle().
                                                          getString("BM_EDIT_STATE_ERROR"),
                                                          ADUI.getResourceBundle().
                                                          getString("BM_EDIT_STATE_TITLE_ERROR"),
                                                          JOptionPane.ERROR_MESSAGE);

                        } else { // name != null                  
                            setVisible(false);
                        }
                    } else { //cancel, just close the dialog again
                        name = null;
                        cancel = true;
                        setVisible(false);
                    }
                }
            }
        });
    }
    
    /**
     * The cast holds because this listener is registered only on the four text fields.
     */
    public void focusGained(FocusEvent e) {
        JTextField source = (JTextField) e.getSource();
        source.selectAll();
    }
    
    public void focusLost(FocusEvent e) {
    }
}
