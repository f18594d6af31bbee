/*
 * Builds a cue card that collects a base and an exponent and, on OK, inserts a
 * Math.Power(base,exponent) call into the expression editor. The constructor stacks a titled
 * two-row input grid, a fixed description pane and an HTML hint pane above the inherited button
 * row. It then attaches one shared focus listener to both fields and one action listener to the
 * Help, OK and Cancel buttons. Focus changes the active component and the hint text; OK checks
 * both fields, reports every empty one in a single message and keeps the card open on error.
 * Otherwise OK builds the call from the trimmed text, inserts it and hides the card, as Cancel
 * does.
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

// -------------------------------------------------------------------------
/**
 * A panel to editing the Power function parameters.
 *
 */
public class LtPowerPanel extends CueCardPanel {
    /**
     * Owning dialog, used as the parent of the help topic and of the error message box.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    /**
     * Editor that supplies the component receiving the generated call and hides this card when it
     * closes.
     */
    private ExpressionEditorPanel expEditorPanel;

    private JTextField value1Field;
    private JTextField value2Field;
    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * HTML pane showing the hint for whichever field last gained focus; it is empty until then.
     */
    private JTextPane hintPane;

    /**
     * Constructor
     */
    public LtPowerPanel( Dialog ownerDialog,
                         JPanel ownerPanel,
                         ExpressionEditorPanel expEditorPanel){
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        setLayout(new BorderLayout());

        //Input Panel
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder =
            new TitledBorder(
                new EtchedBorder(),
                ADUIUtil.getMessageString("powerTitle"),
                TitledBorder.LEFT,
                TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        CompoundBorder border = new CompoundBorder(outerBorder, innerBorder);
        inputPanel.setBorder(border);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // The constraints object is reused for all four cells; setConstraints keeps a copy, so
        // each later change to gridx or gridy affects only the components registered after it.
        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0; cons.gridy = 0;
        cons.gridwidth = 1;
        // The ipadx of 5 carries into every later cell, so both labels and both fields get the
        // same extra width.
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("powerLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        value1Field = new JTextField(50);
        gridbag.setConstraints(value1Field, cons);
        inputPanel.add(value1Field);

        // The second row starts back in column 0: label2 goes at (0,1) and value2Field at (1,1),
        // under the first row.
        cons.gridx = 0; cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("powerLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);

        cons.gridx = 1;
        value2Field = new JTextField(50);
        gridbag.setConstraints(value2Field, cons);
        inputPanel.add(value2Field);

        //Hint Panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("powerDescript"));
        // A fixed preferred size keeps this pane's layout size independent of the message text.
        descriptPane.setPreferredSize(new Dimension(600,55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        //font
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);

        textPanel.add(descriptPane);

        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600,55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // HTML content type, so the hint messages set by the focus listener are parsed as markup.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        //add focus/action listener
        MyFocusListener focusListener = new MyFocusListener(this);
        // A single listener instance serves both fields and tells them apart by event source.
        value1Field.addFocusListener(focusListener);
        value2Field.addFocusListener(focusListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // The buttons come from the superclass after getButtonPanel() has created them; one
        // listener handles all three.
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    static class MyFocusListener extends FocusAdapter {
        private final LtPowerPanel panel;
        MyFocusListener(LtPowerPanel panel) {
            this.panel = panel;
        }
        public void focusGained(FocusEvent e) {
            // Only the two value fields are registered, so any source other than value1Field is
            // treated as value2Field by the else branch.
            if(panel.value1Field == e.getSource()) {
                panel.setActiveComponent(panel.value1Field);
                panel.hintPane.setText(ADUIUtil.getMessageString("powerBase"));
            }
            else {
                panel.setActiveComponent(panel.value2Field);
                panel.hintPane.setText(ADUIUtil.getMessageString("powerExponent"));
            }
        }
    }


    // -------------------------------------------------------------------------
    /**
     * Action Listener class
     *
     */
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Help leaves the card open; OK and Cancel fall through to hiding it.
            if(helpButton == e.getSource()) {
                // Power has no topic of its own; the Exp topic covers Math.Power.
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_EXP_TOPIC"), ownerDialog);
            }
            else {
                // Cancel skips this block and only hides the card.
                if(okButton == e.getSource()) {
                    // Both fields are trimmed, so " 2 " becomes "2", and whitespace-only input is
                    // treated as empty.
                    String value1 = value1Field.getText().trim();
                    String value2 = value2Field.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();
                    // Both checks run before any return, so if both fields are empty the box shows
                    // two lines, one per label.
                    if( value1 == null || value1.length() == 0 ) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("powerLabel1")))
                                .append("\n");
                        isError = true;
                    }

                    if( value2 == null || value2.length() == 0 ) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("powerLabel2")))
                                .append("\n");
                        isError = true;
                    }

                    if( isError ) {
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error", //$NON-NLS-1$
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here leaves the card open with the entered values so the user
                        // can correct them.
                        return;
                    }
                    // The arguments are inserted exactly as typed after trimming, with no quoting:
                    // base "2" and exponent "8" give "Math.Power(2,8)", and "x+1" with "y" gives
                    // "Math.Power(x+1,y)".
                    StringBuffer strBuffer = new StringBuffer();
                    strBuffer.append("Math.Power").append("(").append(value1).append(",");
                    strBuffer.append(value2).append(")");

                    String text = strBuffer.toString();
                    // A text component receives the call through insertText once it becomes the
                    // active component, and a table receives it through insertToTable; for any
                    // other component type nothing is inserted, though the card still hides.
                    Component comp = expEditorPanel.getExpressionComponent();
                    if( comp instanceof JTextComponent ) {
                        // Moves the active component from the card's last-focused field to the
                        // editor's text component before insertText runs.
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    }
                    else if( comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }
                // Reached after a successful OK and after Cancel.
                expEditorPanel.hideCueCard();
            }
        }
    }
}
