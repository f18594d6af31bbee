package com.brirelio.adui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Implementation of cuecard for time add function.
 *
 */
public class LtTimeAddPanel extends CueCardPanel {
    /**
     * Parent for the help window and for every error dialog raised by OK.
     */
    private Dialog ownerDialog;    // owner dialog
    private JPanel ownerPanel;     // owner panel
    private ExpressionEditorPanel expEditorPanel;  // Expression editor panel

    private ADUIFormattedTextField timeField;  // text field for time
    private JTextField valueField; // text field for value
    private JComboBox unitCombo;   // combobox for units

    private JButton helpButton;    // Help button
    private JButton okButton;      // OK button
    private JButton cancelButton;  // Cancel button
    private JTextPane hintPane;    // hint pane

    /**
     * @param dialog owner dialog of the panel
     * @param expEditorPanel expression editor panel of the panel.
     */
    public LtTimeAddPanel(Dialog dialog,
                          JPanel ownerPanel,
                          ExpressionEditorPanel expEditorPanel) {

        ownerDialog = dialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        // create layout for this panel
        setLayout(new BorderLayout());

        // create panel for time add function
        JPanel inputPanel = new JPanel();

        // create border
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
                                        ADUIUtil.getMessageString("timeaddTitle"),
                                        TitledBorder.LEFT,
                                        TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        // making layout of the panel
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // One constraints object is reused for every cell, so fill, gridwidth and ipadx set here
        // carry over to all three rows. Only gridx and gridy change between components.
        cons.fill = GridBagConstraints.HORIZONTAL;

        // put label1
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("timeaddLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        // put time field
        cons.gridx = 1;
        // The field is built with the DATE_FORMAT pattern from the resource bundle. OK converts
        // typed constant times into script form separately, further down.
        timeField = new ADUIFormattedTextField(
                        new SimpleDateFormat(ADUI.getResourceBundle().getString("DATE_FORMAT")));
        timeField.setColumns(25);
        gridbag.setConstraints(timeField, cons);
        inputPanel.add(timeField);

        // put label2
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("timeaddLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);

        // put value field
        cons.gridx = 1;
        // Plain field with no format. Whatever is typed goes into the expression as the second
        // argument after trimming.
        valueField = new JTextField(50);
        gridbag.setConstraints(valueField, cons);
        inputPanel.add(valueField);

        // put label3
        cons.gridx = 0;
        cons.gridy = 2;
        JLabel label3 = new JLabel(ADUIUtil.getMessageString("timeaddLabel3"));
        gridbag.setConstraints(label3, cons);
        inputPanel.add(label3);

        // put combo box
        cons.gridx = 1;
        // Entries are cast to String on OK, so the unit list must hold strings.
        unitCombo = new JComboBox(ADUIUtil.getDataStrings("datetimeUnits", false));
        gridbag.setConstraints(unitCombo, cons);
        inputPanel.add(unitCombo);

        // create panel for text begin in the panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("timeaddDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);

        // Adjust font family
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        // The cast holds because a JTextPane document is always a StyledDocument.
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        // Must run after setText, since the range is the current text length. Passing false merges
        // the family and size into the existing attributes instead of replacing them.
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);

        textPanel.add(descriptPane);

        // add hint pane
        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // HTML content type, so hint messages may carry markup.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // make focus listener
        MyFocusListener focusListener = new MyFocusListener(this);
        // One listener serves all three inputs and tells them apart by event source.
        timeField.addFocusListener(focusListener);
        valueField.addFocusListener(focusListener);
        unitCombo.addFocusListener(focusListener);

        // make mouse listener for combo box
        MyInputListener inputListener = new MyInputListener(this);
        // The hover hint is attached to the combo's first child component, not to the combo
        // itself.
        unitCombo.getComponent(0).addMouseListener(inputListener);

        // Get buttons
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // Make action listener and set it to buttons
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    /**
     * Implementation of mouse listener for combo boxes in this panel.
     */
    static class MyInputListener extends MouseAdapter {
        private final LtTimeAddPanel outer;

        MyInputListener(LtTimeAddPanel owner) {
            super();
            outer = owner;
        }

        // Implementation for mouseEntered() method
        public void mouseEntered(MouseEvent e) {
            // The hint changes only when the event source is the combo's first child component.
            if (outer.unitCombo.getComponent(0) == e.getSource()) {
                outer.hintPane.setText(ADUIUtil.getMessageString("timeaddUnit"));
            }
        }
    }

    /**
     * Implementation of focus listener for text fields in this panel.
     */
    static class MyFocusListener extends FocusAdapter {
        private final LtTimeAddPanel outer;

        MyFocusListener(LtTimeAddPanel caller) {
            super();
            outer = caller;
        }

        // Implementation for focusGained() method
        public void focusGained(FocusEvent e) {

            // Only the two text fields become the active component. Focusing the combo changes the
            // hint but leaves the previous active component in place.
            if (outer.timeField == e.getSource()) {
                outer.setActiveComponent(outer.timeField);
                outer.hintPane.setText(ADUIUtil.getMessageString("timeaddTime"));
            } else if (outer.valueField == e.getSource()) {
                outer.setActiveComponent(outer.valueField);
                outer.hintPane.setText(ADUIUtil.getMessageString("timeaddValue"));
            } else {
                outer.hintPane.setText(ADUIUtil.getMessageString("timeaddUnit"));
            }
        }
    }

    /**
     * Implementation of action listener for buttons in this panel.
     */
    class MyActionListener implements ActionListener {
        // Implement actionPerformed() method
        public void actionPerformed(ActionEvent e) {
            // Help leaves the cue card open. OK and Cancel both fall through to hideCueCard, and
            // Cancel inserts nothing.
            if (helpButton == e.getSource()) {
                // When help button is pressed
                // Display an appropriate help screen
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TIME_ADD_TOPIC"), ownerDialog);
            } else {
                if (okButton == e.getSource()) {
                    // When OK button is pressed
                    String time = timeField.getText().trim();
                    String value = valueField.getText().trim();
                    // Read values are trimmed, so input made only of spaces counts as empty below.
                    String unit = ((String) unitCombo.getSelectedItem()).trim();

                    boolean isError = false;

                    // Create new buffer to hold error message
                    StringBuffer errorMesg = new StringBuffer();

                    // Both fields are checked before reporting, so one dialog lists every empty
                    // field.
                    if (time == null || time.length() == 0) {
                        // respond to time field being empty
                        errorMesg.append(MessageFormat.format(
                                            ADUIUtil.getMessageString("emptyField"),
                                            ADUIUtil.getMessageString("timeaddLabel1"))).append("\n");
                        isError = true;
                    }

                    if (value == null || value.length() == 0) {
                        // respond to value field being empty
                        errorMesg.append(MessageFormat.format(
                                            ADUIUtil.getMessageString("emptyField"),
                                            ADUIUtil.getMessageString("timeaddLabel2"))).append("\n");
                        isError = true;
                    }

                    if (isError) {
                        // respond to empty fields
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here skips hideCueCard, which keeps the card open for
                        // correction.
                        return;
                    } else {
                        // if time is constant time, convert it to LTScript date time format
                        if (ADUIUtil.isConstant(time)) {
                            try {
                                time = ADUIUtil.convertToLtScriptDateTime(time);
                            } catch (ADUIInvalidDateTimeException ex) {
                                // errorMesg is still empty here, so the dialog shows only the
                                // conversion message. The return keeps the card open.
                                errorMesg.append(ex.getMessage()).append("\n");
                                isError = true;
                                JOptionPane.showMessageDialog(ownerDialog,
                                                              errorMesg,
                                                              "Error",
                                                              JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                        // make function expression
                        StringBuffer strBuffer = new StringBuffer();
                        // Arguments go in the order unit, value, time. For example, unit U, value
                        // 3 and converted time T give "TimeAdd(U,3,T)".
                        strBuffer.append("TimeAdd(").append(unit).append(",");
                        strBuffer.append(value).append(",");
                        strBuffer.append(time).append(")");

                        String text = strBuffer.toString();

                        // The expression component is either a text component or a table. For any
                        // other kind nothing is inserted, but the card is still hidden.
                        Component comp = expEditorPanel.getExpressionComponent();

                        if (comp instanceof JTextComponent) {
                            // The editor is made active first so insertText writes into it and not
                            // into the last focused cue card field.
                            setActiveComponent((JTextComponent) comp);
                            insertText(text);
                        } else if (comp instanceof JTable) {
                            expEditorPanel.insertToTable(text);
                        }
                    }
                }

                // hide this cue card
                expEditorPanel.hideCueCard();
            }
        }
    }
}
