/*
 * Builds a cue card that takes one expression and places "Math.Exp(<expression>)" into the
 * expression editor. A titled row holds a label and text field, and a description pane and an HTML
 * hint pane sit in the centre above the inherited buttons. When the field gains focus it becomes
 * the active component and the hint changes. OK rejects an empty field with an error dialog;
 * otherwise it builds the call text, inserts it into whichever text component or table the editor
 * reports, and closes the card. Cancel only closes the card, and Help opens the matching help
 * topic.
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

public class LtExpPanel extends CueCardPanel {
	private Dialog				ownerDialog;
	private JPanel				ownerPanel;
	private ExpressionEditorPanel  expEditorPanel;
	private JTextField			expressionField;
	private JButton				helpButton;
	private JButton				okButton;
	private JButton				cancelButton;
	private JTextPane			hintPane;

	public LtExpPanel(Dialog ownerDialog, JPanel ownerPanel,
					  ExpressionEditorPanel expEditorPanel) {
		this.ownerDialog = ownerDialog;
		this.ownerPanel = ownerPanel;
		this.expEditorPanel = expEditorPanel;
		setLayout(new BorderLayout());

		JPanel inputPanel = new JPanel();
		TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
							       ADUIUtil.getMessageString("expTitle"),
							       TitledBorder.LEFT,
							       TitledBorder.TOP);
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		inputPanel.setLayout(gridbag);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.ipadx = 5;
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("expLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		// Reusing cons is safe because GridBagLayout keeps its own copy of the constraints for the
		// label.
		cons.gridx = 1;
		expressionField = new JTextField(50);
		gridbag.setConstraints(expressionField, cons);
		inputPanel.add(expressionField);

		// CENTER PANEL WITH DESCRIPTION
		JPanel textPanel = new JPanel();
		textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

		JTextPane descriptPane = new JTextPane();
		descriptPane.setText(ADUIUtil.getMessageString("expDescript"));
		descriptPane.setPreferredSize(new Dimension(600, 55));
		descriptPane.setOpaque(false);
		descriptPane.setEditable(false);

		// Set the font and size of the text
		String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
		StyledDocument doc = (StyledDocument)descriptPane.getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attr, fontFamily);
		StyleConstants.setFontSize(attr, 12);
		// Must follow setText: getLength is zero before it, and the styling would cover nothing.
		// False keeps the existing attributes and overlays family and size.
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);
		textPanel.add(descriptPane);

		hintPane = new JTextPane();
		hintPane.setPreferredSize(new Dimension(600, 55));
		hintPane.setOpaque(false);
		hintPane.setEditable(false);
		// HTML content type so the hint strings from the message bundle render as markup.
		hintPane.setContentType("text/html");
		textPanel.add(hintPane);

		add(inputPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// Register focus listeners
		MyFocusListener focusListener = new MyFocusListener(this);
		expressionField.addFocusListener(focusListener);

		// Register action listeners
		helpButton = getHelpButton();
		okButton = getOkButton();
		cancelButton = getCancelButton();
		// A single listener handles Help, OK and Cancel by comparing the event source against the
		// stored buttons.
		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
	}

	static class MyFocusListener extends FocusAdapter {
		private final LtExpPanel panel;

		MyFocusListener(LtExpPanel panel) {
			this.panel = panel;
		}

		public void focusGained(FocusEvent e) {
			if (panel.expressionField == e.getSource()) {
				// Makes the expression field the active component and shows its hint; the OK
				// handler resets the active component before inserting.
				panel.setActiveComponent(panel.expressionField);
				panel.hintPane.setText(ADUIUtil.getMessageString("expExpression"));
			}
		}
	}

	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent  e) {
			if (helpButton == e.getSource()) {
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_EXP_TOPIC"),
						      ownerDialog);
			} else {
				if (okButton == e.getSource()) {
					// Trimming makes a blank-only field fail the emptiness check below.
					String expression = expressionField.getText().trim();

					// Validations
					boolean isError = false;
					StringBuffer errorMesg = new StringBuffer();
					// Builds one error line from the "emptyField" pattern and the field's label
					// text.
					if (expression == null || expression.length() == 0) {
						errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
										      ADUIUtil.getMessageString("expLabel1"))).append("\n");
						isError = true;
					}
					if (isError) {
						// The early return keeps the card open and skips insertion and hiding.
						JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
						return;
					}

					// Construct the function string
					StringBuffer strBuffer = new StringBuffer();
					// For an input of "2 * t" the text becomes "Math.Exp(2 * t)"; the expression
					// is not checked for syntax.
					strBuffer.append("Math.Exp(").append(expression).append(")");
					String text = strBuffer.toString();

					// Insert the text either into a text component or a table
					Component comp = expEditorPanel.getExpressionComponent();
					// Text components and tables take different insertion paths; for any other
					// component type nothing is inserted, but the card is still closed below.
					if (comp instanceof JTextComponent) {
						// The active component must be the editor's component, not the card's own
						// field, when insertText runs.
						setActiveComponent((JTextComponent)comp);
						insertText(text);
					} else if (comp instanceof JTable) {
						expEditorPanel.insertToTable(text);
					}
				}
				// Runs for OK after insertion and for Cancel, since both reach this else branch.
				expEditorPanel.hideCueCard();
			}
		}
	}
}
