/*
 * Builds a Swing cue card that collects a test value, a lower limit and an upper limit and, on OK,
 * inserts a Between(test,lower,upper) call into the expression editor's current component. The
 * constructor lays out a titled grid of three labelled fields above a description pane and a hint
 * pane, then adds the inherited button panel. A shared focus listener records which field was
 * entered last, marks it as the active component and shows that field's hint. One action listener
 * serves all three buttons: it opens help, validates and inserts, or closes the card on Cancel,
 * and it keeps the card open when any field is empty.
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

public class LtBetweenPanel extends CueCardPanel {

    /**
     * Parent window for both the error dialog and the help topic.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    /**
     * Supplies the component that receives the generated text and hides this card; every path
     * except Help and a failed check ends in its hideCueCard.
     */
    private ExpressionEditorPanel expEditorPanel;

    /**
     * Read and trimmed on OK; each field also selects its own hint when it gains focus.
     */
    private JTextField testValueField;
    private JTextField lowerLimitField;
    private JTextField upperLimitField;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * HTML pane whose text is replaced with a field-specific hint each time one of the three
     * fields gains focus; it stays blank until the first focus.
     */
    private JTextPane hintPane;

    public LtBetweenPanel(Dialog ownerDialog,
                          JPanel ownerPanel,
                          ExpressionEditorPanel expEditorPanel) {
        super();
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        setLayout(new BorderLayout());
        JPanel inputPanel = new JPanel();
        
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), 
                                                ADUIUtil.getMessageString("betweenTitle"),
                                                TitledBorder.LEFT,
                                                TitledBorder.CENTER);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell. This works because
        // GridBagLayout.setConstraints stores a copy, so later changes to gridx and gridy do not
        // move components already placed.
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // Column 0 holds labels and column 1 the 50-column fields; each row moves gridy down while
        // gridx alternates between 0 and 1.
        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.ipadx = 5;

        JLabel label1 = new JLabel(ADUIUtil.getMessageString("betweenLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        testValueField = new JTextField(50);
        gridbag.setConstraints(testValueField, cons);
        inputPanel.add(testValueField);

        cons.gridx = 0;
        cons.gridy = 1;

        JLabel label2 = new JLabel(ADUIUtil.getMessageString("betweenLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);

        cons.gridx = 1;
        lowerLimitField = new JTextField(50);
        gridbag.setConstraints(lowerLimitField, cons);
        inputPanel.add(lowerLimitField);

        cons.gridx = 0;
        cons.gridy = 2;

        JLabel label3 = new JLabel(ADUIUtil.getMessageString("betweenLabel3"));
        gridbag.setConstraints(label3, cons);
        inputPanel.add(label3);

        cons.gridx = 1;
        upperLimitField = new JTextField(50);
        gridbag.setConstraints(upperLimitField, cons);
        inputPanel.add(upperLimitField);

        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("betweenDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);

        // Sets the description to the look-and-feel label font family at a fixed 12 points. It
        // runs after setText so that the range 0 to getLength covers the whole description, and
        // replace=false keeps any other attributes.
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
        // The HTML content type lets the hint strings loaded on focus carry markup.
        hintPane.setContentType("text/html");

        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        // A single listener instance serves all three fields and tells them apart by the event
        // source.
        MyFocusListener focusListener = new MyFocusListener(this);
        testValueField.addFocusListener(focusListener);
        lowerLimitField.addFocusListener(focusListener);
        upperLimitField.addFocusListener(focusListener);

        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        // A single instance handles Help, OK and Cancel, branching on which button fired.
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    /**
     * A static nested class holds the panel explicitly; being nested, it can still read the
     * panel's private fields.
     */
    static class MyFocusListener extends FocusAdapter {
        private final LtBetweenPanel panel;
        MyFocusListener(LtBetweenPanel panel) {
            this.panel = panel;
        }
        public void focusGained(FocusEvent e) {
            if (panel.testValueField == e.getSource()) {
                // Records the focused field as the active component; the OK path later replaces it
                // with the editor's component before inserting.
                panel.setActiveComponent(panel.testValueField);
                panel.hintPane.setText(
                        ADUIUtil.getMessageString("betweenTestValue"));
            }
            else if (panel.lowerLimitField == e.getSource()) {
                panel.setActiveComponent(panel.lowerLimitField);
                panel.hintPane.setText(
                        ADUIUtil.getMessageString("betweenLowerLimit"));
            }
            else {
                // Any source other than the first two fields is treated as the upper limit field.
                // This holds only because the listener is registered on exactly these three
                // fields.
                panel.setActiveComponent(panel.upperLimitField);
                panel.hintPane.setText(
                        ADUIUtil.getMessageString("betweenUpperLimit"));
            }
        }
    }

    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Help shows the topic and leaves the card open.
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(
                            ADUIUtil.getMessageString("FUNC_BETWEEN_TOPIC"),
                            ownerDialog);
            }
            else {
                // Only OK validates and inserts; Cancel skips straight to hideCueCard below.
                if (okButton == e.getSource()) {
                    // Trimming makes a field of only spaces count as empty. The remaining text is
                    // kept as typed and is not parsed, so any expression text is accepted.
                    String testValue = testValueField.getText().trim();
                    String lowerLimit = lowerLimitField.getText().trim();
                    String upperLimit = upperLimitField.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();

                    // Each empty field adds one line built from the emptyField pattern and that
                    // field's label. All missing fields are therefore reported together, in field
                    // order, instead of stopping at the first.
                    if ((testValue == null) || (testValue.length() == 0)) {
                        errorMesg.append(
                                MessageFormat.format(
                                    ADUIUtil.getMessageString("emptyField"),
                                    ADUIUtil.getMessageString("betweenLabel1")))
                                .append("\n");
                        isError = true;
                    }
                    if ((lowerLimit == null) || (lowerLimit.length() == 0)) {
                        errorMesg.append(
                                MessageFormat.format(
                                    ADUIUtil.getMessageString("emptyField"),
                                    ADUIUtil.getMessageString("betweenLabel2")))
                                .append("\n");
                        isError = true;
                    }
                    if ((upperLimit == null) || (upperLimit.length() == 0)) {
                        errorMesg.append(
                                MessageFormat.format(
                                    ADUIUtil.getMessageString("emptyField"),
                                    ADUIUtil.getMessageString("betweenLabel3")))
                                .append("\n");
                        isError = true;
                    }

                    if (isError) {
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg,
                                            "Error", JOptionPane.ERROR_MESSAGE);
                        // Returning before hideCueCard keeps the card open with the entered text,
                        // so the user can fill in the rest.
                        return;
                    }

                    StringBuffer strBuffer = new StringBuffer();
                    // Example: test x, lower 1, upper 10 gives Between(x,1,10). No spaces are
                    // added, and the two limits are not compared.
                    strBuffer.append("Between(").append(testValue).append(",");
                    strBuffer.append(lowerLimit).append(",");
                    strBuffer.append(upperLimit).append(")");

                    String text = strBuffer.toString();

                    // If the editor component is neither a text component nor a JTable, nothing is
                    // inserted, but the card still closes.
                    Component comp = expEditorPanel.getExpressionComponent();
                    if (comp instanceof JTextComponent) {
                        // Pointing the active component at the editor replaces the input field
                        // last set by the focus listener before the inherited insertText runs.
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    }
                    else if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }
                // Reached on OK after insertion and on Cancel.
                expEditorPanel.hideCueCard();
            }
        }
    }
}
