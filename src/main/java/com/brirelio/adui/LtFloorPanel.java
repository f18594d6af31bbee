/*
 * Shows a cue card that asks for one expression, wraps it as Math.Floor(expression) and inserts
 * the result into the expression editor. The constructor lays out a titled input row, a read-only
 * description pane and an HTML hint pane. It then attaches one focus listener to the field and one
 * action listener to the help, OK and cancel buttons obtained from the superclass. Focusing the
 * field makes it the active component and loads its hint. OK validates the trimmed text, builds
 * the call and sends it to the editor's text component or table, and both OK and cancel then hide
 * the card through the editor panel.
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

public class LtFloorPanel extends CueCardPanel {

    private Dialog              ownerDialog;
    private JPanel              ownerPanel;
    /**
     * Editor that hosts this cue card; OK and cancel go through it for the insertion target, table
     * insertion and hiding the card.
     */
    private ExpressionEditorPanel expEditorPanel;

    private JTextField          expressionField;
    private JButton             helpButton;
    private JButton             okButton;
    private JButton             cancelButton;
    /**
     * Read-only pane that starts empty; its text is replaced with the field's hint when the field
     * gains focus.
     */
    private JTextPane           hintPane;

    public LtFloorPanel(Dialog d, JPanel p, ExpressionEditorPanel expPanel)
    {
        this.ownerDialog = d;
        this.ownerPanel = p;
        this.expEditorPanel = expPanel;

        // Build panel
        setLayout(new BorderLayout());

        // input area
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
                ADUIUtil.getMessageString("floorTitle"),
                TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
        // copy, so changing gridx afterwards does not move components already added.
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        cons.fill = GridBagConstraints.HORIZONTAL;
        
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        // Adds 5 pixels of internal width padding to each component placed with these constraints.
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("floorLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);
        
        cons.gridx = 1;
        // 50 columns sets the field's preferred width, and the HORIZONTAL fill lets it stretch
        // across its cell.
        expressionField = new JTextField(50);
        gridbag.setConstraints(expressionField, cons);
        inputPanel.add(expressionField);
        
        // text area
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("floorDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        // Adjust font size
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        // Applied after setText so the range 0 to getLength covers the whole message; the false
        // flag merges these attributes into the existing ones instead of replacing them.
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
        expressionField.addFocusListener(focusListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // A single listener serves all three buttons and tells them apart by comparing the event
        // source by identity.
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }     
    
    /**
     * Static nested class, so it reaches the panel's private fields through the explicit reference
     * rather than an enclosing instance.
     */
    static class MyFocusListener extends FocusAdapter {
         
        private final LtFloorPanel panel;
        
        MyFocusListener(LtFloorPanel p) {
            panel = p;
        }
        
        public void focusGained(FocusEvent e) {
            if (panel.expressionField == e.getSource()) {
                panel.setActiveComponent(panel.expressionField);
                panel.hintPane.setText(ADUIUtil.getMessageString("floorExpression"));
            }
            
        } 
    }
    
    // Listener for event when user press on button
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
        
            // Help shows the topic over the owner dialog and skips hideCueCard, so the card stays
            // open for further input.
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_FLOOR_TOPIC"), ownerDialog); 
                
            } else {
                // Check and verify all input data
                if (okButton == e.getSource()) {
                    // Trimmed first, so input made only of spaces counts as empty and is rejected
                    // below.
                    String expression = expressionField.getText().trim();
                    
                    // Verify it and report errors if necessary
                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();

                    // check for error
                    if (expression == null || expression.length() == 0) {
                        // The emptyField pattern is filled with the field's label text through
                        // MessageFormat, giving one line for the missing field.
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"), 
                                ADUIUtil.getMessageString("floorLabel1")))
                                .append("\n");
                        isError = true;
                    }

                    if (isError) {
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
                        // Returning here skips hideCueCard, so the card stays open with the user's
                        // text available for correction.
                        return;
                    }
                    
                    // Build the function if there is no error
                    StringBuffer strBuffer = new StringBuffer();
                    // The expression is copied verbatim between the parentheses; for input a + b
                    // the inserted text is Math.Floor(a + b).
                    strBuffer.append("Math.Floor(")
                            .append(expression)
                            .append(")");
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
