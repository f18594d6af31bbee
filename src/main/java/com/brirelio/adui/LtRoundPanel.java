/*
 * Builds a cue card that collects one expression and, on OK, inserts a Math.Round(expression) call
 * into the expression editor. The constructor stacks a titled one-row input grid, a fixed
 * description pane and an HTML hint pane above the inherited button row. It then attaches a focus
 * listener to the expression field and one action listener to the Help, OK and Cancel buttons.
 * Focusing the field makes it the active component and shows its hint. OK rejects an empty field
 * with an error box and keeps the card open; otherwise it inserts the call and hides the card, as
 * Cancel does.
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
 * A panel to editing the Round function parameters.
 *
 */
public class LtRoundPanel extends CueCardPanel {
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

    private JTextField expressionField;
    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * HTML pane that shows the expression hint once the field gains focus and is empty before
     * that.
     */
    private JTextPane hintPane;

    /**
     * Constructor
     */
    public LtRoundPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel){
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        setLayout(new BorderLayout());

        //Input Panel
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder =
            new TitledBorder(
                new EtchedBorder(),
                ADUIUtil.getMessageString("roundTitle"),
                TitledBorder.LEFT,
                TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        CompoundBorder border = new CompoundBorder(outerBorder, innerBorder);
        inputPanel.setBorder(border);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // The constraints object is reused for both cells; setConstraints keeps a copy, so setting
        // gridx = 1 later moves only the field.
        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0; cons.gridy = 0;
        cons.gridwidth = 1;
        // ipadx stays 5 for both cells, giving the label and the field the same extra internal
        // width.
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("roundLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        expressionField = new JTextField(50);
        gridbag.setConstraints(expressionField, cons);
        inputPanel.add(expressionField);

        //Hint Panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("roundDescript"));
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
        // HTML content type, so the hint message set on focus is parsed as markup.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        //add focus/action listener
        MyFocusListener focusListener = new MyFocusListener(this);
        expressionField.addFocusListener(focusListener);
        // The buttons are fetched from the superclass after getButtonPanel() has built them; one
        // listener serves all three and tells them apart by source.
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    static class MyFocusListener extends FocusAdapter {
        private final LtRoundPanel panel;
        MyFocusListener(LtRoundPanel panel) {
            this.panel = panel;
        }
        public void focusGained(FocusEvent e) {
            // Acts only on the expression field, the one component this listener is registered on.
            if(panel.expressionField == e.getSource()) {
                panel.setActiveComponent(panel.expressionField);
                panel.hintPane.setText(ADUIUtil.getMessageString("roundExpression"));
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
            // Help leaves the card open; the other two buttons fall through to hiding it.
            if(helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_ROUND_TOPIC"), ownerDialog);
            }
            else {
                // Cancel skips this block and only hides the card.
                if(okButton == e.getSource()) {
                    // Trimming turns whitespace-only input into "", which fails the length check
                    // below.
                    String expression = expressionField.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();
                    if( expression == null || expression.length() == 0 ) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("roundLabel1")))
                                .append("\n");
                        isError = true;
                    }

                    if( isError ) {
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error", //$NON-NLS-1$
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here skips hideCueCard, so the card stays open for correction.
                        return;
                    }
                    StringBuffer strBuffer = new StringBuffer();
                    // The trimmed expression is inserted as typed, without quoting: " x*1.5 "
                    // becomes "Math.Round(x*1.5)".
                    strBuffer.append("Math.Round").append("(").append(expression).append(")");

                    String text = strBuffer.toString();
                    // A text component receives the call through insertText once it becomes the
                    // active component, and a table receives it through insertToTable; any other
                    // component type gets nothing, though the card still hides.
                    Component comp = expEditorPanel.getExpressionComponent();
                    if( comp instanceof JTextComponent ) {
                        // Moves the active component from the expression field to the editor's
                        // text component before insertText runs.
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
