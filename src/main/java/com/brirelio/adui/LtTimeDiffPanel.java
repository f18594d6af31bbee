/*
 * Provides a cue card for building a TimeDiff call: two date fields and a unit combo box sit above
 * a fixed description and a hint pane, which the focus and mouse listeners rewrite as the user
 * moves between inputs. When OK is pressed, the action listener checks that both times are filled
 * in, converts any constant time to the LTScript date-time form, and assembles
 * "TimeDiff(unit,time1,time2)". The text goes into the expression editor's current component,
 * through the base class insertText for a text component or insertToTable for a table, and the cue
 * card is then hidden. Cancel only hides the card; Help opens a help topic and leaves the card
 * open.
 */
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
 * Implementation of cuecard for time diff function.
 *
 */
public class LtTimeDiffPanel extends CueCardPanel {
    /**
     * Parent window for the error dialogs and for the help display.
     */
    private Dialog ownerDialog;    // owner dialog
    private JPanel ownerPanel;     // owner panel
    /**
     * Supplies the component that receives the generated expression, and hides this cue card once
     * OK or Cancel is handled.
     */
    private ExpressionEditorPanel expEditorPanel;  // Expression editor panel

    /**
     * Each time field parses with the pattern stored under DATE_FORMAT in the resource bundle,
     * through its own SimpleDateFormat instance.
     */
    private ADUIFormattedTextField time1Field;  // text field for time 1
    private ADUIFormattedTextField time2Field;  // text field for time 2
    private JComboBox unitCombo;   // combobox for units

    private JButton helpButton;    // Help button
    private JButton okButton;      // OK button
    private JButton cancelButton;  // Cancel button
    /**
     * Shows context help for whichever input was last focused or hovered; its content type is
     * HTML.
     */
    private JTextPane hintPane;    // hint pane

    /**
     * @param dialog owner dialog of the panel
     * @param expEditorPanel expression editor panel of the panel.
     */
    public LtTimeDiffPanel(Dialog dialog,
                          JPanel ownerPanel,
                          ExpressionEditorPanel expEditorPanel) {

        ownerDialog = dialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        // create layout for this panel
        setLayout(new BorderLayout());

        // create panel for time diff function
        JPanel inputPanel = new JPanel();

        // create border
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
                                        ADUIUtil.getMessageString("timediffTitle"),
                                        TitledBorder.LEFT,
                                        TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        // making layout of the panel
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so the fill and ipadx set once here apply to all six components, and only gridx
        // and gridy change between them.
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        cons.fill = GridBagConstraints.HORIZONTAL;

        // put label1
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("timediffLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        // put time field
        cons.gridx = 1;
        time1Field = new ADUIFormattedTextField(
                        new SimpleDateFormat(ADUI.getResourceBundle().getString("DATE_FORMAT")));
        time1Field.setColumns(25);
        gridbag.setConstraints(time1Field, cons);
        inputPanel.add(time1Field);

        // put label2
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("timediffLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);

        // put time field
        cons.gridx = 1;
        time2Field = new ADUIFormattedTextField(
                        new SimpleDateFormat(ADUI.getResourceBundle().getString("DATE_FORMAT")));
        time2Field.setColumns(25);
        gridbag.setConstraints(time2Field, cons);
        inputPanel.add(time2Field);

        // put label3
        cons.gridx = 0;
        cons.gridy = 2;
        JLabel label3 = new JLabel(ADUIUtil.getMessageString("timediffLabel3"));
        gridbag.setConstraints(label3, cons);
        inputPanel.add(label3);

        // put combo box
        cons.gridx = 1;
        // The unit choices come from the datetimeUnits data list, and the selected entry is
        // written verbatim, after trimming, as the first TimeDiff argument.
        unitCombo = new JComboBox(ADUIUtil.getDataStrings("datetimeUnits", false));
        gridbag.setConstraints(unitCombo, cons);
        inputPanel.add(unitCombo);

        // create panel for text begin in the panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("timediffDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);

        // Adjust font family
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        // Styling runs after setText because it covers only the characters from 0 to getLength()
        // that exist now; text set later would not take the label font family or the 12 point
        // size.
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);

        textPanel.add(descriptPane);

        // add hint pane
        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // Switching to HTML lets the hint messages carry markup; the pane stays empty until a
        // listener writes to it.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // make focus listener
        MyFocusListener focusListener = new MyFocusListener(this);
        time1Field.addFocusListener(focusListener);
        time2Field.addFocusListener(focusListener);
        // The combo box shares this listener; focus on it falls to the else branch, which shows
        // the unit hint without changing the active component.
        unitCombo.addFocusListener(focusListener);

        // make mouse listener for combo box
        MyInputListener inputListener = new MyInputListener(this);
        // Hovering over the combo's first child component also shows the unit hint, so the hint
        // can update without the combo taking focus.
        unitCombo.getComponent(0).addMouseListener(inputListener);

        // Get buttons
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // Make action listener and set it to buttons
        MyActionListener actionListener = new MyActionListener();
        // All three base class buttons share one listener, which tells them apart by comparing the
        // event source with these fields.
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    /**
     * Implementation of mouse listener for combo boxes in this panel.
     */
    static class MyInputListener extends MouseAdapter {
        private final LtTimeDiffPanel outer; // Outer class

        MyInputListener(LtTimeDiffPanel owner) {
            super();
            outer = owner;
        }

        // Implementation for mouseEntered() method
        public void mouseEntered(MouseEvent e) {
            if (outer.unitCombo.getComponent(0) == e.getSource()) {
                outer.hintPane.setText(ADUIUtil.getMessageString("timeaddUnit"));
            }
        }
    }

    /**
     * Implementation of focus listener for text fields in this panel.
     */
    static class MyFocusListener extends FocusAdapter {
        private final LtTimeDiffPanel outer; // Outer class

        MyFocusListener(LtTimeDiffPanel caller) {
            super();
            outer = caller;
        }

        // Implementation for focusGained() method
        public void focusGained(FocusEvent e) {

            if (outer.time1Field == e.getSource()) {
                // The focused time field is recorded as the active component in the base class
                // along with the hint change; the combo branch below records nothing.
                outer.setActiveComponent(outer.time1Field);
                outer.hintPane.setText(ADUIUtil.getMessageString("timediffTime1"));
            } else if (outer.time2Field == e.getSource()) {
                outer.setActiveComponent(outer.time2Field);
                outer.hintPane.setText(ADUIUtil.getMessageString("timediffTime2"));
            } else {
                // The unit hint uses the timeaddUnit message key, the same text the time add cue
                // card shows for its unit combo.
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
            // Help shows the topic over the owner dialog and returns without hiding the cue card;
            // OK and Cancel both reach the hideCueCard call at the end.
            if (helpButton == e.getSource()) {
                // When help button is pressed
                // Display an appropriate help screen
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TIME_DIFF_TOPIC"), ownerDialog);
            } else {
                if (okButton == e.getSource()) {
                    // When OK button is pressed
                    String time1 = time1Field.getText().trim();
                    String time2 = time2Field.getText().trim();
                    // Both time fields are trimmed before they are checked, so a field holding
                    // only spaces counts as empty.
                    String unit = ((String) unitCombo.getSelectedItem()).trim();

                    boolean isError = false;

                    // Create new buffer to hold error message
                    StringBuffer errorMesg = new StringBuffer();

                    // Both emptiness checks run before any dialog, so when both fields are blank
                    // the user sees two lines, one per label, in a single error message.
                    if (time1 == null || time1.length() == 0) {
                        // respond to first time field being empty
                        errorMesg.append(MessageFormat.format(
                                            ADUIUtil.getMessageString("emptyField"),
                                            ADUIUtil.getMessageString("timediffLabel1"))).append("\n");
                        isError = true;
                    }

                    if (time2 == null || time2.length() == 0) {
                        // respond to second time field being empty
                        errorMesg.append(MessageFormat.format(
                                            ADUIUtil.getMessageString("emptyField"),
                                            ADUIUtil.getMessageString("timediffLabel2"))).append("\n");
                        isError = true;
                    }

                    if (isError) {
                        // respond to empty fields
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here keeps the card open and skips hideCueCard, so the user
                        // can fill in the fields.
                        return;
                    } else {
                        // One try covers both conversions: if time1 is rejected, time2 is left
                        // unconverted and the card stays open. A time that isConstant does not
                        // accept is passed through unchanged.
                        try {
                            // if time is constant time, convert it to LTScript date time format
                            if (ADUIUtil.isConstant(time1)) {
                                time1 = ADUIUtil.convertToLtScriptDateTime(time1);
                            }

                            if (ADUIUtil.isConstant(time2)) {
                                time2 = ADUIUtil.convertToLtScriptDateTime(time2);
                            }
                        } catch (ADUIInvalidDateTimeException ex) {
                            // errorMesg is still empty on this path, since empty fields returned
                            // earlier, so the dialog shows only the exception's message.
                            errorMesg.append(ex.getMessage()).append("\n");
                            isError = true;
                            JOptionPane.showMessageDialog(ownerDialog,
                                                          errorMesg,
                                                          "Error",
                                                          JOptionPane.ERROR_MESSAGE);
                            return;
                        }

                        // make function expression
                        StringBuffer strBuffer = new StringBuffer();
                        // Arguments are joined with commas and no spaces, unit first; for example,
                        // unit U with times A and B yields TimeDiff(U,A,B).
                        strBuffer.append("TimeDiff(").append(unit).append(",");
                        strBuffer.append(time1).append(",");
                        strBuffer.append(time2).append(")");

                        String text = strBuffer.toString();

                        Component comp = expEditorPanel.getExpressionComponent();

                        // A text target is made the active component before insertText, replacing
                        // whichever time field the focus listener last recorded. A table target is
                        // handled by the editor panel, and any other component type receives
                        // nothing, though the card is still hidden.
                        if (comp instanceof JTextComponent) {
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
