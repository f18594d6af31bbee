/*
 * Builds a cue card that collects one path and, on OK, inserts a PathContains(...) call into the
 * expression editor. The constructor stacks a titled input row, a fixed description pane and an
 * HTML hint pane above the button row that comes from CueCardPanel. It then attaches one focus
 * listener to the path field and one action listener to the three buttons. Focusing the field
 * switches the editor's state on, marks the field active and shows its hint. Help opens a help
 * topic; OK and Cancel both end by switching that state off and hiding the card, but OK gets there
 * only if the path is not empty.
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
 * A panel to editing the PathContains function parameters.
 *
 */
public class LtPathContainsPanel extends CueCardPanel {
    /**
     * Owning dialog, used as the parent of the help topic and of the error message box so both
     * open over it.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    /**
     * Editor that receives the generated call; it also supplies the target component and is told
     * when to enable its state and hide the card.
     */
    private ExpressionEditorPanel expEditorPanel;

    private JTextField pathField;
    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * HTML pane whose text the focus listener replaces with the hint for the focused field; it
     * stays empty until the field first gains focus.
     */
    private JTextPane hintPane;

    /**
     * Constructor
     */
    public LtPathContainsPanel( Dialog ownerDialog,
                                JPanel ownerPanel,
                                ExpressionEditorPanel expEditorPanel){
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;

        // Input row goes north, description and hint panes in the center, and the inherited button
        // row south.
        setLayout(new BorderLayout());

        //Input Panel
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder =
            new TitledBorder(
                new EtchedBorder(),
                ADUIUtil.getMessageString("pathcontainsTitle"),
                TitledBorder.LEFT,
                TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        CompoundBorder border = new CompoundBorder(outerBorder, innerBorder);
        inputPanel.setBorder(border);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // The same constraints object is reused for every cell; GridBagLayout.setConstraints
        // stores a copy, so later changes such as gridx = 1 affect only components registered
        // after them.
        cons.fill = GridBagConstraints.HORIZONTAL;

        cons.gridx = 0; cons.gridy = 0;
        cons.gridwidth = 1;
        // ipadx stays set for both cells, so the label and the field each get 5 extra pixels of
        // internal width.
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("pathcontainsLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        pathField = new JTextField(47);
        gridbag.setConstraints(pathField, cons);
        inputPanel.add(pathField);

        //Hint Panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("pathcontainsDescript"));
        // A fixed preferred size keeps the pane's layout size independent of the message text it
        // holds.
        descriptPane.setPreferredSize(new Dimension(600,55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        //font
        String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
        StyledDocument doc = (StyledDocument) descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        // false merges these attributes into the existing ones instead of replacing them.
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);

        textPanel.add(descriptPane);

        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600,55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // With HTML content, the hint messages set later by the focus listener are parsed as
        // markup.
        hintPane.setContentType("text/html"); //$NON-NLS-1$

        textPanel.add(hintPane);

        add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        //add focus/action listener
        MyFocusListener focusListener = new MyFocusListener(this);
        pathField.addFocusListener(focusListener);

        // The buttons are fetched from the superclass once getButtonPanel() has built the row; one
        // listener serves all three and tells them apart by event source.
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
    }

    static class MyFocusListener extends FocusAdapter {
        private final LtPathContainsPanel panel;
        MyFocusListener(LtPathContainsPanel panel) {
            this.panel = panel;
        }
        public void focusGained(FocusEvent e) {
            // Acts only on the path field, which is the only component this listener is registered
            // on.
            if (panel.pathField == e.getSource()) {
                // Switched on while the path is edited; the action listener switches it off again
                // when the card closes.
                panel.expEditorPanel.setStateEnabled(true);
                panel.setActiveComponent(panel.pathField);
                panel.hintPane.setText(ADUIUtil.getMessageString("pathcontainsPathExp"));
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
            // Help leaves the card open; every other button falls through to the closing steps.
            if(helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_PATH_CONTAINS_TOPIC"), ownerDialog);
            }
            else {
                // Cancel skips this block and goes straight to closing without inserting anything.
                if(okButton == e.getSource()) {
                    // Trimming makes whitespace-only input count as empty: "   " becomes "" and
                    // fails the length check below.
                    String path = pathField.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();
                    // Each failed field adds its own newline-terminated line, so the message box
                    // can list several problems at once.
                    if( path == null || path.length() == 0 ) {
                        errorMesg.append(MessageFormat.format(
                                ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("pathcontainsLabel1")))
                                .append("\n");
                        isError = true;
                    }

                    if( isError ) {
                        JOptionPane.showMessageDialog(ownerDialog,
                                                      errorMesg,
                                                      "Error", //$NON-NLS-1$
                                                      JOptionPane.ERROR_MESSAGE);
                        // Returning here skips the closing steps, so the card stays open with the
                        // user's input for correction.
                        return;
                    }
                    // The path goes through ADUIUtil.addDoubleQuote before it is wrapped, so the
                    // call reads PathContains(<quoted path>).
                    path = ADUIUtil.addDoubleQuote(path);
                    StringBuffer strBuffer = new StringBuffer();
                    strBuffer.append("PathContains(").append(path).append(")");

                    String text = strBuffer.toString();
                    // Where the text lands depends on the editor's current component: a text
                    // component receives it through the inherited insertText, a table through
                    // insertToTable, and any other type receives nothing, though the card still
                    // closes.
                    Component comp = expEditorPanel.getExpressionComponent();
                    if( comp instanceof JTextComponent ) {
                        // Makes the editor's text component the active one in place of the path
                        // field before insertText runs.
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    }
                    else if( comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }

                // Reached after a successful OK and after Cancel alike, so the editor state is
                // always switched off before the card hides.
                expEditorPanel.setStateEnabled(false);
                expEditorPanel.hideCueCard();
            }
        }
    }
}
