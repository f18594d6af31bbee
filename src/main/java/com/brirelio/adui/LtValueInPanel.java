/*
 * Builds a cue card with a test value field and a list field and turns them into a
 * ValueIn(test,list) call for the expression editor. Focus on either field makes it the active
 * component and shows that field's HTML hint. The insertText override adds a comma separator to
 * text inserted while the list field is active. OK reports every empty field in one dialog, or
 * else inserts the built call into the editor's text component or table. The card then closes, as
 * it does on Cancel, while Help leaves it open.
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

public class LtValueInPanel extends CueCardPanel
{
	private Dialog ownerDialog;
	private JPanel ownerPanel;
	private ExpressionEditorPanel expEditorPanel;
	private JTextField testValueField, listField;
	private JButton helpButton, okButton, cancelButton;
	private JTextPane hintPane;
		
	public LtValueInPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel)
	{
		this.ownerDialog = ownerDialog;
		this.ownerPanel = ownerPanel;
		this.expEditorPanel = expEditorPanel;
		
		setLayout(new BorderLayout());
		
		JPanel inputPanel = new JPanel();
		
		TitledBorder outerBorder = new TitledBorder(new EtchedBorder(), ADUIUtil.getMessageString("valueinTitle"), TitledBorder.LEFT, TitledBorder.TOP);
			
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
	
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		inputPanel.setLayout(gridbag);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		// The same constraints object fills two rows: row 0 holds the test value label and field,
		// row 1 the list label and field, with labels in column 0 and fields in column 1;
		// setConstraints keeps a copy, so later gridx/gridy changes don't move earlier cells.
		cons.ipadx = 5;
		
		/*** set up TestValue Label and field ***/
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("valueinLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		
		cons.gridx = 1;
		testValueField = new JTextField(50);
		gridbag.setConstraints(testValueField, cons);
		inputPanel.add(testValueField);
		
		/*** set up List Label and field ***/
		cons.gridx = 0;
		cons.gridy = 1;
		JLabel label2 = new JLabel(ADUIUtil.getMessageString("valueinLabel2"));
		gridbag.setConstraints(label2, cons);
		inputPanel.add(label2);
		
		cons.gridx = 1;
		listField = new JTextField(50);
		gridbag.setConstraints(listField, cons);
		inputPanel.add(listField);

		JPanel textPanel = new JPanel();
		textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
		JTextPane descriptPane = new JTextPane();
		descriptPane.setText(ADUIUtil.getMessageString("valueinDescript"));
		descriptPane.setPreferredSize(new Dimension(600, 55));
		descriptPane.setOpaque(false);
		descriptPane.setEditable(false);
		
		String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
	    StyledDocument doc = (StyledDocument)descriptPane.getDocument();
        MutableAttributeSet attr = new SimpleAttributeSet();
	    StyleConstants.setFontFamily(attr, fontFamily);
	    StyleConstants.setFontSize(attr, 12);
		// Applied after setText because the range covers only text already present; false merges
		// the label font family and size 12 without dropping other attributes.
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);
		
	    textPanel.add(descriptPane);
	    
	    hintPane = new JTextPane();
		hintPane.setPreferredSize(new Dimension(600, 55));
		hintPane.setOpaque(false);
		hintPane.setEditable(false);
	    hintPane.setContentType("text/html");
		
	    textPanel.add(hintPane);
	
		add(inputPanel, BorderLayout.NORTH);
		add(textPanel, BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		/** create listeners **/
		MyFocusListener focusListener = new MyFocusListener(this);
		testValueField.addFocusListener(focusListener);
		listField.addFocusListener(focusListener);
		
		/*** button listeners ***/
		MyActionListener actionListener = new MyActionListener();
		helpButton = getHelpButton();
		okButton = getOkButton();
		cancelButton = getCancelButton();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
				
	}
	
	/**
	 * Keeps list entries comma-separated; with no active component, nothing is inserted.
	 */
	public void insertText(String str)
	{
		
		if(activeComponent != null){
			// A separator is added only when the list already holds text that doesn't end in a
			// comma: "a,b" with "c" passes ",c", "a,b," with "c" passes "c", and an empty field
			// passes "c". Only the last character is checked, so "a, " still gets a comma.
			if(activeComponent == listField){
				// separate list entries with a comma
				if((listField.getText() != null) && (listField.getText().length() > 0)){
					if(listField.getText().charAt(listField.getText().length()-1) != ','){
						str = new StringBuffer().append(",").append(str).toString();
					}
				}
				
				super.insertText(str);
				
			}else{
				// Any other active component, including the editor's text component that OK
				// switches to, gets the text with no separator.
				super.insertText(str);
			}
		}
		
	}
	
	/**
	 * Whichever field gains focus becomes the active component, and that choice decides whether
	 * insertText adds commas.
	 */
	static class MyFocusListener extends FocusAdapter
	{
		private final LtValueInPanel panel;

		MyFocusListener(LtValueInPanel panel)
		{
			this.panel = panel;
		}
		
		public void focusGained(FocusEvent e)
		{
			if(panel.testValueField == e.getSource()){
				panel.setActiveComponent(panel.testValueField);
				panel.hintPane.setText(ADUIUtil.getMessageString("valueinTestValue"));
			}else if(panel.listField == e.getSource()){
				panel.setActiveComponent(panel.listField);
				panel.hintPane.setText(ADUIUtil.getMessageString("valueinList"));
			}
		}
		
	}
	
	class MyActionListener implements ActionListener
	{

		public void actionPerformed(ActionEvent e)
		{
			StringBuffer strBuffer;
			Component comp;
			StringBuffer errorMesg;			
			
			if(helpButton == e.getSource()){
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_VALUE_IN_TOPIC"), ownerDialog);			
			}else{	
				if(okButton == e.getSource()){
					String testValue = testValueField.getText().trim();
					String list = listField.getText().trim();
					
					boolean isError = false;
					errorMesg = new StringBuffer();
										
					// Both checks run before deciding, so with both fields empty the dialog lists
					// two lines, one per field label.
					if(testValue == null || testValue.length() == 0){
						errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("valueinLabel1"))).append("\n");
						isError = true;
					}
			
					if(list == null || list.length() == 0){
						errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("valueinLabel2"))).append("\n");
						isError = true;
					}
					
					if(isError) {
						JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);
						// Returning skips hideCueCard, leaving the card open for correction.
						return;
					}
					
					strBuffer = new StringBuffer();
					// Both values go in as typed after trimming, so "x" and "1,2,3" yield
					// ValueIn(x,1,2,3).
					strBuffer.append("ValueIn(").append(testValue).append(",");
					strBuffer.append(list).append(")");
					
					String text = strBuffer.toString();

					comp = expEditorPanel.getExpressionComponent();
			
					if(comp instanceof JTextComponent){
						// The editor component is made active first, so the override sees neither
						// field and adds no comma; a component that is neither text nor table gets
						// nothing, yet the card still closes.
						setActiveComponent((JTextComponent)comp);
						insertText(text);
					}else if(comp instanceof JTable){
						expEditorPanel.insertToTable(text);
					}
				}
				
				expEditorPanel.hideCueCard();
			}
		}
	}
	
	
}
