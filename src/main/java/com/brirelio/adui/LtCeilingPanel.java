/*
 * Builds a Swing cue card with one expression field. On OK, it wraps the trimmed text as
 * Math.Ceiling(...) and inserts the result into the expression editor's current component. The
 * constructor stacks a titled input row, a fixed description, an HTML hint pane and the inherited
 * button panel. Focusing the field marks it active and shows its hint. The single action listener
 * opens help, rejects an empty field with an error dialog while keeping the card open, or inserts
 * and closes; Cancel closes without inserting.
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

public class LtCeilingPanel extends CueCardPanel {

    /**
     * Parent window for the error dialog and the help topic.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    /**
     * Gives the insertion target and hides the card after OK or Cancel.
     */
    private ExpressionEditorPanel expEditorPanel;

    private JTextField expressionField;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * HTML pane that stays blank until the expression field first gains focus.
     */
    private JTextPane hintPane;

    public LtCeilingPanel(Dialog ownerDialog,
                          JPanel ownerPanel,
                          ExpressionEditorPanel expEditorPanel) {
        super();
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        setLayout(new BorderLayout());
        JPanel inputPanel = new JPanel();
        
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), 
                                                ADUIUtil.getMessageString("ceilingTitle"),
                                                TitledBorder.LEFT,
                                                TitledBorder.CENTER);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        GridBagLayout gridbag = new GridBagLayout();
        // The constraints object is reused across cells because setConstraints stores a copy.
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.ipadx = 5;

        JLabel label1 = new JLabel(ADUIUtil.getMessageString("ceilingLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        expressionField = new JTextField(50);
        gridbag.setConstraints(expressionField, cons);
        inputPanel.add(expressionField);

        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("ceilingDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);

        // Applies the label font family at 12 points across the whole description; this must come
        // after setText, or the range would not cover the text.
        String fontFamily =
                ((Font)UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument)descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);

        doc.setCharacterAttributes(0, doc.getLength(), attr, false);

        textPanel.add (descriptPane);

        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Registered only on the expression field, so the source check below always matches.
        MyFocusListener focusListener = new MyFocusListener(this);
        expressionField.addFocusListener(focusListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    static class MyFocusListener extends FocusAdapter {
        private final LtCeilingPanel panel;
        MyFocusListener(LtCeilingPanel panel) {
            this.panel = panel;
        }
        public void focusGained(FocusEvent e) {
            if (panel.expressionField == e.getSource()) {
                panel.setActiveComponent(panel.expressionField);
                panel.hintPane.setText(
                        ADUIUtil.getMessageString("ceilingExpression"));
            }
        }
    }

    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Help leaves the card open.
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(
                        ADUIUtil.getMessageString("FUNC_CEILING_TOPIC"),
                        ownerDialog);
            }
            else {
                // Cancel skips validation and insertion and falls through to hideCueCard.
                if (okButton == e.getSource()) {
                    // A field holding only spaces trims to empty and is rejected; the text itself
                    // is not parsed.
                    String expression = expressionField.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();

                    if ((expression == null) || (expression.length() == 0)) {
                        errorMesg.append(
                                MessageFormat.format(
                                    ADUIUtil.getMessageString("emptyField"),
                                    ADUIUtil.getMessageString("ceilingLabel1")))
                                .append("\n");
                        isError = true;
                    }

                    if (isError) {
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg,
                                            "Error", JOptionPane.ERROR_MESSAGE);
                        // Returning skips hideCueCard, so the card stays open for correction.
                        return;
                    }

                    StringBuffer strBuffer = new StringBuffer();
                    // Example: a field holding " x/2 " gives Math.Ceiling(x/2).
                    strBuffer.append("Math.Ceiling(").append(expression).append(")");

                    String text = strBuffer.toString();

                    // A component that is neither a text component nor a JTable gets no text, yet
                    // the card still closes.
                    Component comp = expEditorPanel.getExpressionComponent();
                    if (comp instanceof JTextComponent) {
                        // Replaces the expression field set active on focus with the editor
                        // component, so the inherited insertText runs after the switch.
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    }
                    else if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }
                expEditorPanel.hideCueCard();
            }
        }
    }
}
