/*
 * Builds a cue card that wraps an entered expression in a square root call and inserts it into the
 * expression editor. The constructor creates a titled row holding a label and a text field, a
 * read-only description and an HTML hint pane above the inherited buttons, then attaches
 * listeners. Focusing the field sets it as the active component and shows its hint. OK refuses
 * blank input with an error dialog; otherwise it builds "Math.Sqrt(...)" and inserts it into the
 * editor's current expression component, a text component or a table. Every button except Help
 * then asks the editor to hide the card, unless the check fails.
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

public class LtSqrtPanel extends CueCardPanel
{
	/**
	 * Owner of the error dialog and of the help topic window.
	 */
	private Dialog ownerDialog;
    private JPanel ownerPanel;
    /**
     * Target of the inserted call; it is also asked to hide the card.
     */
    private ExpressionEditorPanel expEditorPanel;
	private JTextField expressionField;
    private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;
	/**
	 * Its text is swapped for the expression hint on each focus gain of the field.
	 */
	private JTextPane hintPane;

    /**
     * Components are assembled before the buttons are fetched and the listeners are registered.
     */
    public LtSqrtPanel(Dialog ownerDialog,
                      JPanel ownerPanel,
                      ExpressionEditorPanel expEditorPanel)
    {
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;
        setLayout(new BorderLayout());

        JPanel inputPanel = new JPanel();
        TitledBorder outerBorder = new TitledBorder(
            new EtchedBorder(), ADUIUtil.getMessageString("sqrtTitle"),
            TitledBorder.LEFT, TitledBorder.TOP);
        EmptyBorder innerBorder = new EmptyBorder(5,5,5,5);
        inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
        inputPanel.setLayout(gridbag);

        // setConstraints keeps its own copy of the constraints, so the same object can be reused
        // with gridx changed to 1 for the field. Both cells fill horizontally and add 5 pixels of
        // internal width.
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridx = 0; cons.gridy = 0; cons.gridwidth = 1;
        cons.ipadx = 5;
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("sqrtLabel1"));
        gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);

        cons.gridx = 1;
		expressionField = new JTextField(50);
        gridbag.setConstraints(expressionField, cons);
		inputPanel.add(expressionField);

        JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5,5,5,5));
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("sqrtDescript"));
        descriptPane.setPreferredSize(new Dimension(600, 55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        // Attributes are set after the text so that the range 0 to length includes all of it. The
        // label font family is used, but at a fixed 12 point size.
        Font font = (Font)UIManager.get("Label.font");
        String fontFamily = font.getFamily();
        StyledDocument doc = (StyledDocument)descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attr, fontFamily);
        StyleConstants.setFontSize(attr, 12);
        doc.setCharacterAttributes(0, doc.getLength(), attr, false);
        textPanel.add(descriptPane);

        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // HTML content type, so hint strings may use markup.
        hintPane.setContentType("text/html");
        textPanel.add(hintPane);

		add(inputPanel, BorderLayout.NORTH);
        add(textPanel, BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.SOUTH);

        MyFocusListener focusListener = new MyFocusListener(this);
        expressionField.addFocusListener(focusListener);

        helpButton = getHelpButton();
		okButton = getOkButton();
		cancelButton = getCancelButton();

        // One listener for the three buttons, told apart by the event source.
        MyActionListener actionListener = new MyActionListener();
        helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
	}

	/**
	 * Static nested class holding an explicit panel reference to read the private field and hint
	 * pane.
	 */
	static class MyFocusListener extends FocusAdapter
	{
		private final LtSqrtPanel panel;

		MyFocusListener(LtSqrtPanel panel)
		{
			this.panel = panel;
		}

		public void focusGained(FocusEvent e)
		{
            if (panel.expressionField == e.getSource())
            {
                panel.setActiveComponent(panel.expressionField);
                panel.hintPane.setText(ADUIUtil.getMessageString("sqrtExpression"));
            }
		}
	}

	class MyActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
            if (helpButton == e.getSource())
            {
                // Help displays the topic while the card stays open.
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_SQRT_TOPIC"), ownerDialog);
            }
            else
            {
                if (okButton == e.getSource())
                {
                    // Trimming makes whitespace-only input count as empty, and " n " becomes "n".
                    String expression = expressionField.getText().trim();

                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();
                    if (expression == null || expression.length() == 0)
                    {
                        // The emptyField message is formatted with this field's label.
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                            ADUIUtil.getMessageString("sqrtLabel1"))).append("\n");
                        isError = true;
                    }

                    if (isError)
                    {
                        JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
                        // The return bypasses hideCueCard, so the user can correct the field.
                        return;
                    }

                    StringBuffer strBuffer = new StringBuffer();
                	// For "n" the inserted text is "Math.Sqrt(n)". The expression is not validated
                	// beyond being non-empty.
                	strBuffer.append("Math.Sqrt(").append(expression).append(")");
                    String text = strBuffer.toString();

                	// The editor's component is made active so that the inherited insertText
                	// writes into it. If the component is neither a text component nor a table,
                	// nothing is inserted, though the card is still hidden.
                	Component comp = expEditorPanel.getExpressionComponent();
                	if(comp instanceof JTextComponent)
                	{
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                	}
                	else if(comp instanceof JTable)
                       expEditorPanel.insertToTable(text);
                }
                // Reached after an OK insert and for Cancel, so both hide the card.
                expEditorPanel.hideCueCard();
            }
		}
	}
}
