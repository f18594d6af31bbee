/*
 * Builds a cue card that asks for one expression and, on OK, wraps it as Math.Asin(expression) and
 * puts it into the expression editor's current component. The constructor lays out a titled input
 * row, a description pane and an HTML hint pane. It then attaches a focus listener to the
 * expression field and one action listener to the help, OK and cancel buttons. Focusing the field
 * makes it the active component and shows its hint. OK validates the input, builds the text and
 * inserts it, while help opens a topic and leaves the card open; both OK and cancel end by asking
 * the editor panel to hide the card.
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

/**
 * The class is used as cue card for Math.Asin(expression) function.
 *
 */
public class LtAsinPanel extends CueCardPanel {
    private Dialog ownerDialog;
    private JPanel ownerPanel;
    
    /**
     * Editor that receives the built text: it supplies the target component, takes table inserts
     * and hides this card.
     */
    private ExpressionEditorPanel expEditorPanel;
    
    private JTextField expressionField;


    private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Created as an HTML pane in the constructor and filled with the field's hint by the focus
	 * listener.
	 */
	private JTextPane hintPane;
	
    public LtAsinPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
		this.ownerDialog = ownerDialog;
		this.ownerPanel = ownerPanel;
		this.expEditorPanel = expEditorPanel;
		
		setLayout(new BorderLayout());
		JPanel inputPanel = new JPanel();
		TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("asinTitle"),
									TitledBorder.LEFT, TitledBorder.TOP);
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		inputPanel.setBorder(new CompoundBorder(outerBorder,innerBorder));
		GridBagLayout gridbag = new GridBagLayout();
		// The same constraints object is reused for both cells; setConstraints keeps a copy, so
		// changing gridx to 1 later does not move the label out of column 0.
		GridBagConstraints cons = new GridBagConstraints();
		inputPanel.setLayout(gridbag);  
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
	    cons.gridy = 0;
	    cons.gridwidth = 1;
	    cons.ipadx = 5;
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("asinLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		
		cons.gridx = 1;
		// The 50 columns set only the preferred width; horizontal fill stretches the field with
		// the row.
		expressionField = new JTextField(50);
		gridbag.setConstraints(expressionField, cons);
		inputPanel.add(expressionField);
		
		JPanel textPanel = new JPanel();
		textPanel.setBorder(new EmptyBorder(5,5,5,5));
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
		JTextPane descriptPane = new JTextPane();
		descriptPane.setText(ADUIUtil.getMessageString("asinDescript"));
                descriptPane.setPreferredSize(new Dimension(600, 55));
                descriptPane.setOpaque(false);
                descriptPane.setEditable(false);
                String fontFamily =
                    ((Font) UIManager.get("Label.font")).getFamily();
                StyledDocument doc = (StyledDocument) descriptPane.getDocument();
                MutableAttributeSet attr = new SimpleAttributeSet();
                StyleConstants.setFontFamily(attr, fontFamily);
                StyleConstants.setFontSize(attr, 12);
                // Applied after setText so that 0 to getLength spans the full message; done first,
                // it would cover an empty range. The false flag merges the label font family and
                // 12-point size rather than replacing the existing attributes.
                doc.setCharacterAttributes(0, doc.getLength(), attr, false);
		textPanel.add(descriptPane);

		hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600, 55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);
        // The HTML content type makes the hint text set on focus render as markup.
        hintPane.setContentType("text/html");
  		
		textPanel.add(hintPane);
		
		add(inputPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		// The panel is handed over explicitly since MyFocusListener is static and has no enclosing
		// instance.
		MyFocusListener focusListener = new MyFocusListener(this);
		expressionField.addFocusListener(focusListener);

		
		helpButton = this.getHelpButton();
		okButton = this.getOkButton();
		cancelButton = this.getCancelButton();
		
		// A single listener handles help, OK and cancel, distinguishing them by event source.
		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
    }
    
    static class MyFocusListener extends FocusAdapter {
    	
    	private final LtAsinPanel panel;
    	
    	MyFocusListener(LtAsinPanel panel) {
    		this.panel = panel;
    	}
    	
    	public void focusGained(FocusEvent e) {
    		// Only focus on the expression field switches the active component and the hint.
    		if (this.panel.expressionField == e.getSource()) {
    			this.panel.setActiveComponent(this.panel.expressionField);
				this.panel.hintPane.setText(ADUIUtil.getMessageString("asinExpression"));
    		}
        }
    }
    
    class MyActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (helpButton == e.getSource()) {
				// Help opens the topic over the owner dialog and leaves the card showing.
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_ASIN_TOPIC"),
						               ownerDialog);
			} else {
				// Any other source, in practice cancel, bypasses validation and insertion and only
				// hides the card.
				if (okButton == e.getSource()) {
					//validate user input fields
					String expression = LtAsinPanel.this.expressionField.getText().trim();
					boolean isError = false;
					StringBuffer errorMesg = new StringBuffer();
					// After trimming, blank input such as "  " has length 0 and is reported with
					// the emptyField pattern, using the field's label as its argument.
					if (expression == null || expression.length() == 0) {
						errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), 
								ADUIUtil.getMessageString("asinLabel1")))
								.append("\n");
						isError = true;
					}

					if (isError) {
						JOptionPane.showMessageDialog(ownerDialog,
								 errorMesg,
								 "Error",
								 JOptionPane.ERROR_MESSAGE);
						// Returning before hideCueCard keeps the card open so the input can be
						// corrected.
						return;
					}
					
					//insert translated string to current position of the expression editor.
					StringBuffer strBuffer = new StringBuffer();
					// Input " a+b" becomes "Math.Asin(a+b)"; the trimmed text is wrapped as typed,
					// without checking its syntax.
					strBuffer.append("Math.Asin(").append(expression).append(")");
					String text = strBuffer.toString();
					
					Component comp = expEditorPanel.getExpressionComponent();
					// A component that is neither a text component nor a JTable receives nothing,
					// yet the card is still hidden.
					if (comp instanceof JTextComponent) {
						// Switching the active component to the editor's precedes insertText;
						// otherwise the active one could still be the expression field set by
						// focusGained.
						setActiveComponent((JTextComponent) comp);
						insertText(text);
					} else if (comp instanceof JTable) {
						//if the expression component is a table, insert the text into it.
						expEditorPanel.insertToTable(text);
					}
				}

				//close cue card.
				expEditorPanel.hideCueCard();
			}
		}
	}
}
