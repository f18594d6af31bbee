/*
 * Shows a cue card that collects two values for a trend-slope function and turns them into a call
 * of the form funcName(number,divisor), which is inserted into the expression editor. Clicking
 * either field makes it the active component and shows a hint for that field in an HTML pane. OK
 * checks that both fields are filled, lists every missing one in a single error dialog and keeps
 * the card open. Otherwise it hands the call text to the editor's current component, which may be
 * a text component or a table. A valid OK or Cancel then hides the card through the editor panel,
 * while Help opens a help topic and leaves the card open.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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

public class TrendSlopePanel extends CueCardPanel {
    /**
     * Parent window for the help topic and the validation error dialog.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    // This is the expression editor parent panel
    private ExpressionEditorPanel expEditorPanel;
    /**
     * Used verbatim as the name in the generated call text.
     */
    private String funcName;
    private JTextField numberField;
    private JTextField divisorField;
    private JButton helpButton, okButton, cancelButton;
    private JTextPane hintPane;

    public TrendSlopePanel(Dialog owner,
                         JPanel ownerPanel,
                         ExpressionEditorPanel expEditorPanel,
                         String funcName) {

        this.ownerDialog = owner;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;
        this.funcName = funcName;

        setLayout(new BorderLayout());

        // Layout the input panel
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder =
            new TitledBorder(new EtchedBorder(),
                             ADUIUtil.getMessageString("trendSlopeTitle"),
                             TitledBorder.LEFT,
                             TitledBorder.TOP);
        // The titled etched border sits outside, and this 5-pixel padding sits between it and the
        // fields.
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);

        inputPanel.setBorder(
            new CompoundBorder(outerBorder, innerBorder)
        );

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();

        inputPanel.setLayout(gridbag);
        //Number of Segments
        cons.fill = GridBagConstraints.HORIZONTAL;
        // One constraints object serves all four cells; later rows change only gridx and gridy, so
        // the horizontal fill and ipadx of 5 carry over to every cell.
        cons.gridx = 0; cons.gridy = 0; cons.gridwidth = 1;
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("trendSlopeLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);
        cons.gridx = 1;
        // 50 is a column count that sets the preferred width, not a limit on input length.
        numberField = new JTextField(50);
        gridbag.setConstraints(numberField, cons);
        inputPanel.add(numberField);

        // Time Divisor
        cons.gridx = 0; cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("trendSlopeLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);
        cons.gridx = 1;
        divisorField = new JTextField(50);
        gridbag.setConstraints(divisorField, cons);
        inputPanel.add(divisorField);

        // Description and Hint area
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel,BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("trendSlopeDescript"));
        descriptPane.setPreferredSize(new Dimension(600,55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        // The description takes its font family from Label.font with a fixed size of 12, and the
        // replace flag false merges these attributes over the text set just above.
        String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument)descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);
        textPanel.add(descriptPane);

        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600,55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // Hint messages are rendered as HTML, and each field click replaces the whole content.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // Only mouse clicks update the hint and the active component, so moving into a field with
        // the keyboard leaves both unchanged.
        MyInputListener inputListener = new MyInputListener(this);
        numberField.addMouseListener(inputListener);
        divisorField.addMouseListener(inputListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    /**
     * Holds an explicit reference to the panel and tells the fields apart by identity against the
     * event source.
     */
    static class MyInputListener extends MouseAdapter {
        private final TrendSlopePanel panel;

        MyInputListener(TrendSlopePanel parent) { this.panel = parent;}

        public void mouseClicked(MouseEvent e) {
            if (panel.numberField == e.getSource()) {
                panel.setActiveComponent(panel.numberField);
                panel.hintPane.setText(ADUIUtil.getMessageString("trendSlopeI"));
            } else if (panel.divisorField == e.getSource()) {
                panel.setActiveComponent(panel.divisorField);
                panel.hintPane.setText(ADUIUtil.getMessageString("trendSlopeJ"));
            }
        }
    } // MyInputListener

    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Any source other than Help, including Cancel, falls into the else branch and ends by
            // hiding the card.
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("TREND_SLOPE_TOPIC"),
                                      ownerDialog);
            } else {
                if (okButton == e.getSource()) {
                    // Check if required fields are empty
                    // numberField, divisorField
                    String number = numberField.getText().trim();
                    String divisor = divisorField.getText().trim();
                    boolean isError = false;

                    // Both checks always run, so if both fields are blank the dialog shows two
                    // lines, one for each label.
                    StringBuffer errorMesg = new StringBuffer();
                    if (ADUIUtil.isEmpty(number)) {
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                                                ADUIUtil.getMessageString("trendSlopeLabel1")))
                                 .append("\n");
                        isError = true;
                    }
                    if (ADUIUtil.isEmpty(divisor)) {
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                                                ADUIUtil.getMessageString("trendSlopeLabel2")))
                                 .append("\n");
                        isError = true;
                    }

                    if (isError) {
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here skips hideCueCard, so the user can correct the input on
                        // the card that is still open.
                        return;
                    }

                    // Put the params together and form the function call
                    StringBuffer strBuffer = new StringBuffer();
                    // Example: with funcName "f", number " 4 " and divisor "60", the trimmed
                    // values give "f(4,60)".
                    strBuffer.append(funcName).append("(")
                             .append(number).append(",")
                             .append(divisor).append(")");

                    String text = strBuffer.toString();

                    // Now set the string into the editing text area
                    // Check to see what component has focus
                    Component comp = expEditorPanel.getExpressionComponent();
                    if (comp instanceof JTextComponent) {
                        //Set the active component
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    } else if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }

                // Hide this panel
                expEditorPanel.hideCueCard();
            }
        }
    } // MyActionListener

}
