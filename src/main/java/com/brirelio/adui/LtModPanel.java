/*
 * Presents a cue card that collects a number and a divisor, and inserts a Math.Mod(number,divisor)
 * call into the expression editor. The constructor arranges a titled two-row grid of labelled
 * fields, a read-only description and hint area, and the inherited buttons, then registers the
 * focus and action listeners. When either field gains focus it becomes the active component and
 * its hint appears. OK reports any empty field in an error dialog; otherwise it builds the call
 * and sends it to the editor's text component or table. Cancel and a successful OK hide the card.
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

/*
 * LtModPanel - Mod function cue card
 */

public class LtModPanel extends CueCardPanel {

    /**
     * Owner for the help topic window and the error dialog.
     */
    private Dialog ownerDialog;
    private JPanel ownerPanel;

    /**
     * Gives the target expression component and handles table insertion and closing this card.
     */
    private ExpressionEditorPanel expEditorPanel;

    /**
     * The number goes first and the divisor second in the generated call.
     */
    private JTextField numberField;
    private JTextField divisorField;

    private JButton helpButton;
    private JButton okButton;
    private JButton cancelButton;

    /**
     * Filled with the hint for whichever field last gained focus.
     */
    private JTextPane hintPane;

    public LtModPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;
        setLayout(new BorderLayout());

        // init value panel
        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("modTitle"),
                TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);
        // The constraints object is shared across cells; setConstraints stores a copy, so fill and
        // ipadx of 5 set once apply to every later cell.
        cons.fill = GridBagConstraints.HORIZONTAL;

        // number
        cons.gridx = 0;
        cons.gridy = 0;
        cons.gridwidth = 1;
        cons.ipadx = 5;
        JLabel label1 = new JLabel(ADUIUtil.getMessageString("modLabel1"));
        gridbag.setConstraints(label1, cons);
        inputPanel.add(label1);

        cons.gridx = 1;
        // Sized to 50 columns; horizontal fill stretches it across the second column.
        numberField = new JTextField(50);
        gridbag.setConstraints(numberField, cons);
        inputPanel.add(numberField);

        // divisor
        cons.gridx = 0;
        cons.gridy = 1;
        JLabel label2 = new JLabel(ADUIUtil.getMessageString("modLabel2"));
        gridbag.setConstraints(label2, cons);
        inputPanel.add(label2);

        cons.gridx = 1;
        divisorField = new JTextField(50);
        gridbag.setConstraints(divisorField, cons);
        inputPanel.add(divisorField);

        // text panel
        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        // description
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("modDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);

		// set description font
		String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
		// Placed after setText because only text already in the document is restyled. The false
		// flag merges the label font family and 12-point size into the existing attributes.
		StyledDocument doc = (StyledDocument) descriptPane.getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attr, fontFamily);
		StyleConstants.setFontSize(attr, 12);
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);

		textPanel.add(descriptPane);
		
        // hint
        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // HTML content so the modNumber and modDivisor hints render as markup.
        hintPane.setContentType("text/html");

		textPanel.add(hintPane);
		
        // add to main panel
		add(inputPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// add listener
        MyFocusListener focusListener = new MyFocusListener(this);
        numberField.addFocusListener(focusListener);
        divisorField.addFocusListener(focusListener);

        // Taken from the base class's button panel; the shared action listener tells the buttons
        // apart by event source.
        helpButton = getHelpButton();
        okButton = getOkButton();
        cancelButton = getCancelButton();

        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
	}

	/**
	 * Static nested class with an explicit reference to the panel, whose private fields it reads.
	 */
	static class MyFocusListener extends FocusAdapter {
	    private final LtModPanel panel;
	    MyFocusListener(LtModPanel panel) {
	        this.panel = panel;
		}

		/**
		 * Both fields are matched explicitly, so focus from any other source changes neither the
		 * active component nor the hint.
		 */
		public void focusGained(FocusEvent e) {
			if (panel.numberField == e.getSource()) {
                panel.setActiveComponent(panel.numberField);
                panel.hintPane.setText(ADUIUtil.getMessageString("modNumber"));
			}
			else
			if (panel.divisorField == e.getSource()) {
				panel.setActiveComponent(panel.divisorField);
                panel.hintPane.setText(ADUIUtil.getMessageString("modDivisor"));
			}
		}
	}

    /**
     * Inner class using the panel's buttons and fields. Help leaves the card open; cancel, and OK
     * with both fields filled, end at hideCueCard.
     */
    class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // help button clicked
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_MOD_TOPIC"), ownerDialog);
            }
            else {
                // ok button clicked
                if (okButton == e.getSource()) {
                    // Both values are trimmed before ADUIUtil.isEmpty sees them, so surrounding
                    // spaces are dropped from the inserted text.
                    String number = numberField.getText().trim();
                    String divisor = divisorField.getText().trim();
                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();

                    // The two checks are independent, so one error line is added for each field
                    // that fails, named with modLabel1 or modLabel2.
                    if (ADUIUtil.isEmpty(number)) {
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("modLabel1"))).append("\n");
                        isError = true;
                    }
                    if (ADUIUtil.isEmpty(divisor)) {
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                                ADUIUtil.getMessageString("modLabel2"))).append("\n");
                        isError = true;
                    }
                    if (isError) {
                        // display error dialog
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
                        // Skips hideCueCard, keeping the card and its input visible after the
                        // error dialog.
                        return;
                    }

                    StringBuffer strBuffer = new StringBuffer();
                    // For number "10" and divisor "3", the text becomes "Math.Mod(10,3)"; the
                    // values are inserted without quoting.
                    strBuffer.append("Math.Mod(").append(number).append(",");
                    strBuffer.append(divisor).append(")");

                    // get the returned text
                    String text = strBuffer.toString();
                    
                    // set the text into the expression component
                    Component comp = expEditorPanel.getExpressionComponent();
                    // A text component becomes the active component before insertText, taking over
                    // from the field chosen on focus. A JTable uses insertToTable. Other component
                    // types get no text, though the card still closes.
                    if (comp instanceof JTextComponent) {
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    }
                    else
                    if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }

                // hide the cue card
                expEditorPanel.hideCueCard();
            }
        }
    }
}
