package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.map.State;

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

/**
 * Modal form for renaming a state and editing its description. After setVisible(true) returns,
 * either getCancel() is true and getName() is null, or getName() holds a name that passed
 * BehaviorMapPanel.checkName.
 */
public class EditStateDialog extends JDialog implements FocusListener {
    private JLabel nameLabel;
    private JLabel descriptionLabel;
    private JTextField nameField;
    private JTextField descriptionField;
    JOptionPane optionPane;
    private String name;
    private String description;
    private boolean cancel;

    private State state;

    /**
     * Overrides Component.getName. It is null before OK, after cancel, or after a rejected name.
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean getCancel() {
        return cancel;
    }

    /**
     * passedName must not be null: it is used to look up the state and is compared with the new
     * name on OK.
     */
    public EditStateDialog(JFrame owner, String title, String passedName, String passedDescription) {
        super(owner);
        setTitle(title);
        this.setModal(true);

        // The state is looked up once by its current name, before any edit. This is the object
        // that checkName and checkReference receive.
        this.state = ADUI.app.getBehaviorMap().findStateByName(passedName);
        this.nameLabel = new JLabel("Name:");
        this.descriptionLabel = new JLabel("Description:");
        this.nameField = new JTextField(30);
        this.nameField.setText(passedName);
        this.nameField.selectAll();
        this.nameField.addFocusListener(this);
        this.descriptionField = new JTextField(40);
        this.descriptionField.setText(passedDescription);
        this.descriptionField.addFocusListener(this);
        JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p1.add(this.nameLabel);
        p1.add(this.nameField);
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p2.add(this.descriptionLabel);
        p2.add(this.descriptionField);

        // parameters for create state panel
        Object[] array = { p1, p2 };

        // style of buttons below the panel
        final String btnString1 = "OK";
        final String btnString2 = "Cancel";
        Object[] options = { btnString1, btnString2 };

        // Create the JOptionPane
        this.optionPane =
            new JOptionPane( //message may be a Component, String, Icon, or Object[]
                            //a Component is displayed in the panel
                            //strings and icons are added to a JLabel and that is displayed
                            //an Object[] recursively processes each object and displays it as above
                            array,
                            //messageType Describes the kind of message to display to the user. Used to determine 
                            //the Icon to display.
                            //can be one of ERROR_MESSAGE, INFORMATION_MESSAGE, WARNING_MESSAGE, 
                            //QUESTION_MESSAGE, PLAIN_MESSAGE
                            JOptionPane.PLAIN_MESSAGE,
                            //optionType declare the options the user can select from
                            //can be one of DEFAULT_OPTION, YES_NO_OPTION, YES_NO_CANCEL_OPTION, or OK_CANCEL_OPTION
                            JOptionPane.YES_NO_CANCEL_OPTION,
                            //icon   the icon to display in the option pane
                            null,
                            //options an array of objects indicates the possible choices the user can make.
                            //if String[] or Object[] - option displayed as string in button.
                            //if Icon, the icon is in the button.
                            //any other object is added into a JButton
                            options,
                            //init   An object that represents the default selection within the possible options.
                            options[0]);
                            
        this.setContentPane(optionPane);
        // The system never hides the window itself; StateWindowCloseHandler turns a close into a
        // cancel.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.setResizable(false);

        this.addWindowListener(new StateWindowCloseHandler(this));

        this.optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Only value changes of this pane while it is shown count. The reset below fires a
                // second change, which the UNINITIALIZED_VALUE check drops.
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

                    // Any value other than "OK", including CLOSED_OPTION from the close handler,
                    // is treated as Cancel.
                    if (value.equals(btnString1)) {

                        description = descriptionField.getText();
                        name = nameField.getText();
                        cancel = false;

                        try {
                        if (name == null || name.length() == 0 ||
                            (BehaviorMapPanel.checkName(name, state) == false)) {
                                // Put the text back before name is cleared below. Once name is
                                // null, the field would fall back to passedName.
                                if (name != null){
                                    nameField.setText(name);
                                }else{
                                    nameField.setText(passedName);
                                }
                                name = null;                                
                                ADUI.showMessageDialog(EditStateDialog.this,
                                                      ADUI.getResourceBundle().
                                                      getString("BM_EDIT_STATE_ERROR"),
                                                      ADUI.getResourceBundle().
                                                      getString("BM_EDIT_STATE_ERROR_TITLE"),
                                                      JOptionPane.ERROR_MESSAGE);

                        } else { // name != null
                            // checkReference runs only when the name actually changed. If it
                            // throws, the catch below keeps the dialog open.
                            if (!passedName.equals(name))
                                BehaviorMapPanel.checkReference(state, true);                          
                            setVisible(false);
                        }
                        
                        }
                        catch (ADCException ee) {
                            // A failed check leaves the dialog open with the exception message.
                            // cancel stays false and name keeps the typed text until the next OK
                            // or Cancel.
                            ADUI.showMessageDialog(EditStateDialog.this,
                                                      ee.getMessage(),
                                                      ADUI.getResourceBundle().
                                                      getString("BM_EDIT_STATE_ERROR_TITLE"),
                                                      JOptionPane.ERROR_MESSAGE);
                                if (name != null){
                                    nameField.setText(name);
                                }else{
                                    nameField.setText(passedName);
                                }
                        }
                    }
                    else { //cancel, just close the dialog again
                        name = null;
                        cancel = true;
                        setVisible(false);
                    }
                }
            }
        });
    }

    /**
     * Select the whole text on focus so typing replaces it. Only text fields register this
     * listener.
     */
    public void focusGained(FocusEvent e) {
        JTextField source = (JTextField) e.getSource();
        source.selectAll();
    }

    public void focusLost(FocusEvent e) {
    }
}
