/*
 * Builds a cue card that takes one text value and turns it into a ToTime(...) call for the
 * expression editor. The constructor lays out a titled input row, a fixed description pane and an
 * HTML hint pane. It then wires a focus listener that marks the field active and shows its hint,
 * and one action listener shared by the three buttons. On OK the input is checked, wrapped and
 * handed to the editor's text component or its table, and the card closes once the input passes
 * the check. Cancel also closes the card, while Help leaves it open.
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

public class LtToTimePanel extends CueCardPanel
{

	private Dialog ownerDialog;
	private JPanel ownerPanel;
	private ExpressionEditorPanel expEditorPanel;
	private JTextField stringField;
	private JButton helpButton, okButton, cancelButton;
	/**
	 * This is the only pane the focus listener rewrites; descriptPane stays local because its text
	 * is set once here.
	 */
	private JTextPane hintPane;
	
	public LtToTimePanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel)
	{
		this.ownerDialog = ownerDialog;
		this.ownerPanel = ownerPanel;
		this.expEditorPanel = expEditorPanel;
		setLayout(new BorderLayout());
		
		JPanel inputPanel = new JPanel();
		
		TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("totimeTitle"), TitledBorder.LEFT, TitledBorder.TOP);
			
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
	
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints keeps a
		// copy, so moving cons.gridx to 1 afterwards doesn't shift the label already placed in
		// column 0.
		GridBagConstraints cons = new GridBagConstraints();
		inputPanel.setLayout(gridbag);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.ipadx = 5;
		
		/*** set up string label and field ***/
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("totimeLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		
		cons.gridx = 1;
		stringField = new JTextField(50);
		gridbag.setConstraints(stringField, cons);
		inputPanel.add(stringField);

		JPanel textPanel = new JPanel();
		textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
		JTextPane descriptPane = new JTextPane();
		descriptPane.setText(ADUIUtil.getMessageString("totimeDescript"));
		descriptPane.setPreferredSize(new Dimension(600, 55));
		descriptPane.setOpaque(false);
		descriptPane.setEditable(false);
		
		String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
	    StyledDocument doc = (StyledDocument)descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
	    StyleConstants.setFontFamily(attr, fontFamily);
	    StyleConstants.setFontSize(attr, 12);
		// The style is applied after setText because the range 0..getLength() covers only text
		// already in the document; passing false merges the Label.font family and the 12-point
		// size into the existing attributes instead of clearing them.
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);
		
	    textPanel.add(descriptPane);
	    
	    hintPane = new JTextPane();
		hintPane.setPreferredSize(new Dimension(600, 55));
		hintPane.setOpaque(false);
		hintPane.setEditable(false);
	    // HTML content type lets the hint messages set on focus carry markup.
	    hintPane.setContentType("text/html");
		
	    textPanel.add(hintPane);
	
		add(inputPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		/** create listeners **/
		MyFocusListener focusListener = new MyFocusListener(this);
		stringField.addFocusListener(focusListener);
		
		/*** button listeners ***/
		helpButton = getHelpButton();
		okButton = getOkButton();
		cancelButton = getCancelButton();
		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		
	}
	
	/**
	 * Static nested class that reaches the panel only through the reference passed in; it acts
	 * only when stringField gains focus and ignores other sources.
	 */
	static class MyFocusListener extends FocusAdapter
	{
		private final LtToTimePanel panel;

		MyFocusListener(LtToTimePanel panel)
		{
			this.panel = panel;
		}

			public void focusGained(FocusEvent e)
			{
				if(panel.stringField == e.getSource()){
					panel.setActiveComponent(panel.stringField);
					panel.hintPane.setText(ADUIUtil.getMessageString("totimeString"));
				}
			}
	}
	
	/**
	 * Inner class so it can read the button fields and stringField directly; one instance serves
	 * all three buttons and tells them apart by event source.
	 */
	class MyActionListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			Component comp;
			StringBuffer errorMesg;
			
			if(helpButton == e.getSource()){
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TOTIME_TOPIC"), ownerDialog);
			}else{
				if(okButton == e.getSource()){
				
					// Trimming makes input of only spaces count as empty, and text such as "  abc
					// " is wrapped as ToTime(abc).
					String string = stringField.getText().trim();
					
					boolean isError = false;
					errorMesg = new StringBuffer();
					
					/** check input ***/
					if((string == null) || (string.length() == 0)) {
							errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("totimeLabel1"))).append("\n");
							isError = true;
					}
					
					if(isError) {
						JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
						// Returning here skips hideCueCard, so the card stays open for the user to
						// fill the field after closing the error dialog.
						return;
					}
					
					StringBuffer strBuffer = new StringBuffer();

					strBuffer.append("ToTime(").append(string).append(")");					
					String text = strBuffer.toString();

					comp = expEditorPanel.getExpressionComponent();
			
					// The editor's text component is made active before the inherited insertText
					// runs, replacing stringField, which the focus listener had made active; a
					// component that is neither text nor table gets nothing, yet the card still
					// closes.
					if(comp instanceof JTextComponent){
						setActiveComponent((JTextComponent)comp);
						insertText(text);
					}else if(comp instanceof JTable){
						expEditorPanel.insertToTable(text);
					}
				}
				
				// Reached for OK after a successful insert and for Cancel, since only Help takes
				// the other branch.
				expEditorPanel.hideCueCard();
			} 
		}
	}
		
}
