/*
 * Modal dialog for editing an application's name, description and three-part version, built by
 * placing three form rows inside a JOptionPane with OK and Cancel buttons. A property-change
 * listener on the option pane turns button presses and window closing into one path. OK copies the
 * fields into the result strings and validates them, keeping the dialog open on error, while
 * Cancel or closing clears every result and sets the cancel flag. Callers show the dialog, which
 * blocks because it is modal, then read getCancel and the getters once it hides.
 */
package com.brirelio.adui;

import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditApplicationDialog extends JDialog implements FocusListener {
    private JLabel nameLabel, descriptionLabel, versionLabel;
    private JTextField nameField, descriptionField,
                       version1Field, version2Field, version3Field;
    JOptionPane optionPane;
    /**
     * Results read by the getters; filled when OK is pressed, and set to null when validation
     * fails for that part or when the user cancels.
     */
    private String name,description,version1,version2,version3;
    /**
     * True after Cancel or a window close, false once OK has been pressed.
     */
    private boolean cancel;

    /**
     * Overrides Component.getName, so it returns the entered application name rather than the
     * component's own name.
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getMajorVersion() {
        return version1;
    }

    public String getMinorVersion() {
        return version2;
    }

    public String getRevisionVersion() {
        return version3;
    }

    public boolean getCancel() {
        return cancel;
    }

    public EditApplicationDialog(JFrame frame, String title,
                              boolean nameEdit, String passedName,
                              String passedDescription,
                              String passedVersion1, String passedVersion2,
                              String passedVersion3) {
        super(frame);

        setTitle(title);
        setModal(true);

        //Create an array of the text and components to be displayed.
        nameLabel = new JLabel("Name:");
        descriptionLabel = new JLabel("Description:");
        versionLabel = new JLabel("Version:");

        nameField = new JTextField(30);
        nameField.setText(passedName);
        // The whole name is selected so typing replaces it.
        nameField.selectAll();
        // Each field registers this dialog as its focus listener, so focusGained selects the
        // field's text whenever it gains focus.
        nameField.addFocusListener(this);

        descriptionField = new JTextField(40);
        descriptionField.setText(passedDescription);
        descriptionField.addFocusListener(this);

        version1Field = new JTextField(4);
        version1Field.setText(passedVersion1);
        version1Field.addFocusListener(this);

        version2Field = new JTextField(4);
        version2Field.setText(passedVersion2);
        version2Field.addFocusListener(this);

        version3Field = new JTextField(4);
        version3Field.setText(passedVersion3);
        version3Field.addFocusListener(this);

        JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel1.add(nameLabel);
        // When the name cannot be edited it is shown as a plain label, but nameField still holds
        // passedName, so OK reports the name unchanged.
        if(nameEdit) {
            panel1.add(nameField);
        } else {
            panel1.add(new JLabel(passedName));
        }

        JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel2.add(descriptionLabel);
        panel2.add(descriptionField);

        JPanel panel3 = new JPanel(new FlowLayout( FlowLayout.LEFT));
        panel3.add(versionLabel);
        panel3.add(version1Field);
        panel3.add(new JLabel("."));
        panel3.add(version2Field);
        panel3.add(new JLabel("."));
        panel3.add(version3Field);

        Object[] array = {panel1, panel2, panel3};

        //Create an array specifying the number of dialog buttons
        //and their text.
        String btnString1 = "OK";
        String btnString2 = "Cancel";
        Object[] options = {btnString1, btnString2};

        //Create the JOptionPane.
        optionPane = new JOptionPane(array,
                                     JOptionPane.PLAIN_MESSAGE,
                                     JOptionPane.YES_NO_CANCEL_OPTION,
                                     null,
                                     options,
                                     options[0]);

        //Make this dialog display it.
        setContentPane(optionPane);

        // The window system does not close the dialog itself; the listener below routes closing
        // through the option pane instead.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setResizable(false);

        //Handle window closing correctly.
        this.addWindowListener(new WindowAdapter() {
            // Setting CLOSED_OPTION fires a value change that the property listener treats like
            // Cancel, since that value does not equal "OK".
            public void windowClosing(WindowEvent we) {
                /*
                 * Instead of directly closing the window,
                 * we're going to change the JOptionPane's
                 * value property.
                 */
                optionPane.setValue(new Integer(
                                        JOptionPane.CLOSED_OPTION));
            }
        });

        //Register an event handler that reacts to option pane state changes.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();

                // Reacts only to value changes from this pane while the dialog is showing.
                if (isVisible()
                        && (e.getSource() == optionPane)
                        && (prop.equals(JOptionPane.VALUE_PROPERTY)
                            || prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
                    Object value = optionPane.getValue();

                    // The reset below fires its own change to UNINITIALIZED_VALUE; returning here
                    // stops that second event from being handled.
                    if (value == JOptionPane.UNINITIALIZED_VALUE) {
                        //ignore reset
                        return;
                    }

                    //Reset the JOptionPane's value.
                    //If you don't do this, then if the user
                    //presses the same button next time, no
                    //property change event will be fired.
                    optionPane.setValue(
                            JOptionPane.UNINITIALIZED_VALUE);

                    // OK pressed: values are copied, then the name is checked first and the
                    // versions only if the name passes; the dialog hides only when both pass.
                    if (value.equals(btnString1)) {
                        //validate the text fields
                        description = descriptionField.getText();
                        name = nameField.getText();
                        version1 = version1Field.getText();
                        version2 = version2Field.getText();
                        version3 = version3Field.getText();

                        cancel = false;
                        try
                        {
                            // An empty name puts passedName back in the field and reports it as
                            // missing; a name rejected by ADUIValidation.isValidName stays in the
                            // field for correction and is reported as invalid. Either way name
                            // becomes null and the dialog stays open.
                            if(name == null || name.length() == 0 || !ADUIValidation.isValidName(name, new String[]{"Application Name"})){
                                if(name == null || name.length() == 0) {
                                    nameField.setText(passedName);
                                    ADUI.showMessageDialog(EditApplicationDialog.this, ADUI.getResourceBundle().getString("MISSING_APP_NAME"),
                                        ADUI.getResourceBundle().getString("MISSING_APP_NAME_TITLE"), JOptionPane.ERROR_MESSAGE);
                                }
                                else {
                                    nameField.setText(name);
                                    String[] fields = new String[1];
                                    fields[0] = name;
                                    ADUI.showMessageDialog(EditApplicationDialog.this, ADUIValidation.createMessage("invalidName", new String[] {name}),
                                        ADUI.getResourceBundle().getString("INVALID_NAME_ERROR_MESSAGE_TITLE"), JOptionPane.ERROR_MESSAGE);
                                }
                                name = null;
                            }
                            else if(version1 == null || version1.length() == 0 || !ADUIValidation.isDigit(version1) || version2 == null || version2.length() == 0 || !ADUIValidation.isDigit(version2) || version3 == null || version3.length() == 0 || !ADUIValidation.isDigit(version3)){
                                if(version1 != null )version1Field.setText(version1);
                                else version1Field.setText(passedVersion1);
                                if(version2 != null )version2Field.setText(version2);
                                else version2Field.setText(passedVersion2);
                                if(version3 != null )version3Field.setText(version3);
                                else version3Field.setText(passedVersion3);
                                version1 = null;
                                version2 = null;
                                version3 = null;
                                ADUI.showMessageDialog(EditApplicationDialog.this, ADUI.getResourceBundle().getString("MISSING_APP_VERSION"),
                                    ADUI.getResourceBundle().getString("MISSING_APP_VERSION_TITLE"), JOptionPane.ERROR_MESSAGE);
                            }
                            else {
                                // Hiding lets the blocked modal call return with cancel false and
                                // every result filled in.
                                setVisible(false);
                            }
                        } catch (Exception ee){
                            // Any exception from validation is shown with its message, and the
                            // fields are refilled from the entered values, falling back to the
                            // passed values where a result is null.
                            ADUI.showMessageDialog(EditApplicationDialog.this, ee.getMessage(),
                                                   ADUI.getResourceBundle().getString("SET_APP_PROPERTY_ERROR_TITLE"),
                                                   JOptionPane.ERROR_MESSAGE);
                            if(name != null) nameField.setText(name);
                            else nameField.setText(passedName);
                            if(version1 != null )version1Field.setText(version1);
                            else version1Field.setText(passedVersion1);
                            if(version2 != null )version2Field.setText(version2);
                            else version2Field.setText(passedVersion2);
                            if(version3 != null )version3Field.setText(version3);
                            else version3Field.setText(passedVersion3);
                        }
                    } else { //user closed dialog or clicked cancel
                        // Cancel button or window close: every result is nulled and the cancel
                        // flag set before hiding.
                        name = null;
                        description = null;
                        version1 = null;
                        version2 = null;
                        version3 = null;
                        cancel = true;
                        setVisible(false);
                    }
                }
            }
        });
    }

    /** Called when the text field gains focus. */
    public void focusGained(FocusEvent e) {
        // Only JTextFields register this listener, so the cast holds; selecting everything lets
        // the user overwrite the field by typing.
        JTextField field = (JTextField)e.getSource();
        field.selectAll();
    }

    /** Called when the field loses focus. */
    public void focusLost(FocusEvent e) {
    }
}
