/*
 * Builds a Substr call from three text fields and puts it into the expression editor. The
 * constructor lays out a titled grid of label/field rows, a fixed description pane and an HTML
 * hint pane. It then wires one focus listener to the fields and one action listener to the
 * buttons. Focusing a field marks it active and swaps the hint text. OK checks that source and
 * offset are filled, assembles the call text and hands it to the editor's expression component;
 * Help opens a topic, and any other button just closes the card.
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
 * CueCardPanel implementation for Substring Function
 */
@SuppressWarnings("serial")
public class LtSubstrPanel extends CueCardPanel {
    /**
     * The parent dialog which owns me.
     */
    private Dialog ownerDialog = null;
    /**
     * The parent panel which owns me.
     */
    private JPanel ownerPanel = null;
    /**
     * The parent panel which using me.
     */
    private ExpressionEditorPanel expEditorPanel = null;
    /**
     * The text field for source string
     */
    private JTextField sourceField = null;
    /**
     * The text field for offset
     */
    private JTextField offsetField = null;
    /**
     * The text field for length
     */
    private JTextField lengthField = null;
    /**
     * Fetched from the inherited button getters in the constructor; MyActionListener compares
     * event sources against these references to choose between Help, OK and the closing path.
     */
    private JButton helpButton = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * The text pane for hint
     */
    private JTextPane hintPane = null;
    
    /**
     * Constructor
     * 
     * @param ownerDialog
     * @param ownerPanel
     * @param expEditorPanel
     */
    public LtSubstrPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
	super();
	this.ownerDialog = ownerDialog;
	this.ownerPanel = ownerPanel;
	this.expEditorPanel = expEditorPanel;
		
	setLayout(new BorderLayout());
	JPanel inputPanel = new JPanel();
	
	TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
			ADUIUtil.getMessageString("substrTitle"),
			TitledBorder.LEFT, TitledBorder.CENTER);
	EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
	inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
	GridBagLayout gridbag = new GridBagLayout();
	// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a copy,
	// so changing gridx/gridy afterwards does not move components already placed.
	GridBagConstraints cons = new GridBagConstraints();
	inputPanel.setLayout(gridbag);
	
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.gridx = 0;
	cons.gridy = 0;
	cons.gridwidth = 1;
	cons.ipadx = 5;
	
	JLabel label1 = new JLabel(ADUIUtil.getMessageString("substrLabel1"));
	gridbag.setConstraints(label1, cons);
	inputPanel.add(label1);
	
	cons.gridx = 1;
	// 44 columns sets the field's preferred width only; it does not limit how much text can be
	// typed.
	sourceField = new JTextField(44);
	gridbag.setConstraints(sourceField, cons);
	inputPanel.add(sourceField);
	
	cons.gridx = 0;
	cons.gridy = 1;
	JLabel label2 = new JLabel(ADUIUtil.getMessageString("substrLabel2"));
	gridbag.setConstraints(label2, cons);
	inputPanel.add(label2);
	cons.gridx = 1;
	offsetField = new JTextField(44);
	gridbag.setConstraints(offsetField, cons);
	inputPanel.add(offsetField);
	
	cons.gridx = 0;
	cons.gridy = 2;
	JLabel label3 = new JLabel(ADUIUtil.getMessageString("substrLabel3"));
	gridbag.setConstraints(label3, cons);
	inputPanel.add(label3);
	cons.gridx = 1;
	lengthField = new JTextField(44);
	gridbag.setConstraints(lengthField, cons);
	inputPanel.add(lengthField);
	
	JPanel textPanel = new JPanel();
	textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
	
	JTextPane descriptPane = new JTextPane();
	descriptPane.setText(ADUIUtil.getMessageString("substrDescript"));
	descriptPane.setPreferredSize(new Dimension(600, 55));
	descriptPane.setOpaque(false);
	descriptPane.setEditable(false);
	String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
	StyledDocument doc = (StyledDocument) descriptPane.getDocument();
	MutableAttributeSet attr = new SimpleAttributeSet();
	StyleConstants.setFontFamily(attr, fontFamily);
	StyleConstants.setFontSize(attr, 12);
	// Runs after setText, so the span 0..getLength() covers the whole loaded description. With
	// replace=false, the label font family and 12 pt size are merged into the existing attributes
	// instead of replacing them.
	doc.setCharacterAttributes(0, doc.getLength(), attr, false);
	textPanel.add(descriptPane);
	
	hintPane = new JTextPane();
	hintPane.setPreferredSize(new Dimension(600, 55));
	hintPane.setOpaque(false);
	hintPane.setEditable(false);
	// With the HTML content type, the hint strings set on focus are rendered as HTML rather than
	// shown as literal text.
	hintPane.setContentType("text/html");
	textPanel.add(hintPane);
	
	add(inputPanel,BorderLayout.NORTH);	
	add(textPanel, BorderLayout.CENTER);
	add(getButtonPanel(), BorderLayout.SOUTH);
	
	// A single listener instance serves all three fields and tells them apart by event source.
	MyFocusListener focusListener = new MyFocusListener(this);
	sourceField.addFocusListener(focusListener);
	offsetField.addFocusListener(focusListener);
	lengthField.addFocusListener(focusListener);
	
	helpButton = getHelpButton();
	okButton   = getOkButton();
	cancelButton = getCancelButton();
	
	// All three buttons share one handler; a source that is neither Help nor OK falls through to
	// closing the card, which is how Cancel behaves.
	MyActionListener actionListener = new MyActionListener();
	helpButton.addActionListener(actionListener);
	okButton.addActionListener(actionListener);
	cancelButton.addActionListener(actionListener);
    }

    /**
     * An adapter to show the hint of the field which has focus
     */
    static class MyFocusListener extends FocusAdapter {
	
	/**
	 * Held so this static nested class can reach the panel's private fields and its inherited
	 * setActiveComponent.
	 */
	private final LtSubstrPanel panel;
	
	MyFocusListener(LtSubstrPanel panel) {
	    this.panel = panel;
	}
	
	/**
	 * When a field is focused, show the hint for that field in the hint panel
	 */
	@Override
	public void focusGained(FocusEvent e) {
	    if (panel.sourceField == e.getSource()) {
		panel.setActiveComponent(panel.sourceField);
		panel.hintPane.setText(ADUIUtil.getMessageString("substrSourceString"));
	    }
	    else if (panel.offsetField == e.getSource()) {
		panel.setActiveComponent(panel.offsetField);
		panel.hintPane.setText(ADUIUtil.getMessageString("substrStartOffset"));
	    }
	    else {
		// Only the three fields are registered, so this fallthrough is reached for the length
		// field; registering any further component would make it show the length hint.
		panel.setActiveComponent(panel.lengthField);
		panel.hintPane.setText(ADUIUtil.getMessageString("substrLength"));
	    }
	}
	
    }
    
    /**
     * Inner (non-static) class, so it reads the enclosing panel's fields and calls its inherited
     * insertText directly.
     */
    class MyActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (helpButton == e.getSource()) {
		ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_SUBSTR_TOPIC"), ownerDialog);
	    }
	    else {
		if (okButton == e.getSource()) {
		    String source = sourceField.getText().trim();
		    String offset = offsetField.getText().trim();
		    String length = lengthField.getText().trim();
		
		    // Both required checks run before anything is reported, so one dialog lists every
		    // empty required field, one line each. Whitespace-only input counts as empty because
		    // of the trim, and length is optional and not checked.
		    boolean isError = false;
		    StringBuffer errorMesg = new StringBuffer();
		    
		    if ((source == null) || (source.length() == 0)) {
			errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("substrLabel1"))).append("\n");
			isError = true;
		    }
		    if ((offset == null) || (offset.length() == 0)) {
			errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("substrLabel2"))).append("\n");
			isError = true;
		    }
		    
		    if (isError) {
			JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);	
			// Returning here skips hideCueCard, so the card stays open with the user's input for
			// correction.
			return;
		    }
		    
		    StringBuffer strBuffer = new StringBuffer();
		    strBuffer.append("Substr(").append(source).append(",");
		    
		    // Length is appended only when present. Example: source Name, offset 2 and length 3
		    // give Substr(Name,2,3); with length blank the result is Substr(Name,2). Field text is
		    // inserted verbatim, with no quoting or escaping.
		    if (!ADUIUtil.isEmpty(length)) {
			strBuffer.append(offset).append(",");
			strBuffer.append(length).append(")");
		    }
		    else {
			strBuffer.append(offset).append(")");
		    }

		    String text = strBuffer.toString();

		    // The target depends on the editor's current component. A text component is made
		    // active and receives the text through insertText, and a table goes through
		    // insertToTable. Any other type gets nothing inserted, though the card still closes.
		    Component comp = expEditorPanel.getExpressionComponent();
		    if (comp instanceof JTextComponent) {
			setActiveComponent((JTextComponent) comp);
			insertText(text);
		    }
		    else if (comp instanceof JTable) {
			expEditorPanel.insertToTable(text);
		    }
		}
	    
		// Reached after a successful OK and for Cancel, but not after a validation error.
		expEditorPanel.hideCueCard();
	    }
	}
    }
}
