/*
 * Shows a cue card that collects a condition, a value for true and an optional value for false,
 * and inserts an If call built from them into the expression editor. The constructor lays out
 * three labelled rows, a read-only description pane and an HTML hint pane. It then attaches one
 * shared focus listener to the three fields and one action listener to the help, OK and cancel
 * buttons from the superclass. Focusing a field makes it the active component and loads that
 * field's hint. OK requires the condition and true value, reports every missing one in a single
 * error dialog, and then builds If(condition,true) or If(condition,true,false) for the editor's
 * text component or table; OK and cancel both hide the card, while help leaves it open.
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
import java.text.MessageFormat;

import javax.swing.BoxLayout;
import javax.swing.JButton;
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

public class LtIfPanel extends CueCardPanel {

    private Dialog              ownerDialog;
    private JPanel              ownerPanel;
    /**
     * Editor that hosts this cue card; OK and cancel go through it for the insertion target, table
     * insertion and hiding the card.
     */
    private ExpressionEditorPanel expEditorPanel;

    private JTextField          conditionField;
    private JTextField          valueTrueField;
    private JTextField          valueFalseField;
    private JButton             helpButton;
    private JButton             okButton;
    private JButton             cancelButton;

    /**
     * Read-only HTML pane that starts empty; each field's focus handler replaces its text with
     * that field's hint.
     */
    private JTextPane           hintPane;    
    
    public LtIfPanel(Dialog d, JPanel p, ExpressionEditorPanel expPanel)
    {
        this.ownerDialog = d;
        this.ownerPanel = p;
        this.expEditorPanel = expPanel;

        // Build panel
        setLayout(new BorderLayout());

        // input area
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
                ADUIUtil.getMessageString("ifTitle"),
                TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for all six cells; GridBagLayout.setConstraints stores
        // a copy, so later changes to gridx and gridy only affect components added after them.
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        cons.fill = GridBagConstraints.HORIZONTAL;
        
        // Add the fields and labels
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        // Adds 5 pixels of internal width padding to every label and field, since these
        // constraints are never reset.
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("ifLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);
        
        cons.gridx = 1;
        // Each of the three fields gets 44 columns of preferred width and fills its cell
        // horizontally.
        conditionField = new JTextField(44);
        gridbag.setConstraints(conditionField, cons);
        inputPanel.add(conditionField);

        // Labels go in column 0 and fields in column 1; gridy 0, 1 and 2 stack the condition, true
        // and false rows.
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("ifLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);
        
        cons.gridx = 1;
        valueTrueField = new JTextField(44);
        gridbag.setConstraints(valueTrueField, cons);
        inputPanel.add(valueTrueField);
        
        cons.gridx = 0;
        cons.gridy = 2;
        JLabel label3 = new JLabel(ADUIUtil.getMessageString("ifLabel3"));
        gridbag.setConstraints(label3, cons);
        inputPanel.add(label3);
        
        cons.gridx = 1;
        valueFalseField = new JTextField(44);
        gridbag.setConstraints(valueFalseField, cons);
        inputPanel.add(valueFalseField);
        
        // text area
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("ifDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        // Adjust font size
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        // Applied after setText so the range 0 to getLength covers the whole message; false merges
        // the attributes into the existing ones instead of replacing them.
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);
        textPanel.add(descriptPane);
        
        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // With the HTML content type, the hint strings set on focus are rendered as HTML markup.
        hintPane.setContentType("text/html"); 
        textPanel.add(hintPane);
        
        // place all panels together
        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Setup listeners
        MyFocusListener focusListener = new MyFocusListener(this);
        conditionField.addFocusListener(focusListener);
        valueTrueField.addFocusListener(focusListener);
        valueFalseField.addFocusListener(focusListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // One listener instance handles all three buttons, distinguishing them by comparing the
        // event source by identity.
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }     
    
    /**
     * Static nested class, so it reaches the panel's private fields through the explicit
     * reference; one instance is shared by all three fields.
     */
    static class MyFocusListener extends FocusAdapter {
         
        private final LtIfPanel panel;
        
        MyFocusListener(LtIfPanel p) {
            panel = p;
        }
        
        public void focusGained(FocusEvent e) {
            if (panel.conditionField == e.getSource()) {
                panel.setActiveComponent(panel.conditionField);
                panel.hintPane.setText(ADUIUtil.getMessageString("ifCondition"));
            } else if (panel.valueTrueField == e.getSource()) {
                panel.setActiveComponent(panel.valueTrueField);
                panel.hintPane.setText(ADUIUtil.getMessageString("ifValueTrue"));
            } else {
                panel.setActiveComponent(panel.valueFalseField);
                panel.hintPane.setText(ADUIUtil.getMessageString("ifValueFalse"));
            }
        } 
    }
    
    // Listener for event when user press on button
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        
            if (helpButton == e.getSource()) {
                // Help shows the topic over the owner dialog and skips hideCueCard, so the card
                // stays open.
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_IF_TOPIC"), ownerDialog); 
                    
            } else {
                // Check and verify all input data
                if (okButton == e.getSource()) {
                    // All three values are trimmed, so input made only of spaces counts as empty.
                    String condition = conditionField.getText().trim();
                    String valueTrue = valueTrueField.getText().trim();
                    String valueFalse = valueFalseField.getText().trim();
                    
                    // Verify it and report errors if necessary
                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();

                    // check for error
                    if (condition == null || condition.length() == 0) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"), 
                                ADUIUtil.getMessageString("ifLabel1")))
                                .append("\n");
                        isError = true;
                    }
                    
                    if (valueTrue == null || valueTrue.length() == 0) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"), 
                                ADUIUtil.getMessageString("ifLabel2")))
                                .append("\n");
                        isError = true;
                    }  

                    // The false value is never checked here, because it is optional. Returning
                    // here skips hideCueCard, so the card stays open with the user's input.
                    if (isError) {
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    
                    // Build the function if there is no error
                    StringBuffer strBuffer = new StringBuffer();
                    // The condition and the values are copied verbatim; a comma inside one of them
                    // is not escaped.
                    strBuffer.append("If(")
                            .append(condition)
                            .append(",");

                    // With condition x > 0, true value 1 and false value 0 the text is If(x >
                    // 0,1,0); with the false field empty it is If(x > 0,1).
                    if (!ADUIUtil.isEmpty(valueFalse)) {
                        strBuffer.append(valueTrue)
                                .append(",");
                        strBuffer.append(valueFalse)
                                .append(")");
                    } else {
                        strBuffer.append(valueTrue)
                                .append(")");
                    }
                    String text = strBuffer.toString();
                    
                    // insert processed string into the text/table component
                    Component comp = expEditorPanel.getExpressionComponent();
                    // The active component is switched from the card's field to the editor's text
                    // component before insertText is called; a table target goes through
                    // insertToTable instead, and any other component type gets nothing inserted.
                    if (comp instanceof JTextComponent) {
                        setActiveComponent((JTextComponent) comp);
                        insertText(text);
                    }
                    else if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }
                
                // Close the cue card
                expEditorPanel.hideCueCard();
            }
        }
    }
}
