/*
 * Builds a Math.Tan call from one expression field and inserts it into the expression editor. The
 * constructor lays out a titled single-row grid, a fixed description pane and an HTML hint pane,
 * then wires a focus listener to the field and one action listener to the three buttons. Focusing
 * the field marks it active and shows its hint. OK rejects an empty expression and otherwise wraps
 * it and hands it to the editor's expression component; Help opens a topic, and any other button
 * just closes the card.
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
 * CueCardPanel implementation for Tangent Function
 */
@SuppressWarnings("serial")
public class LtTanPanel extends CueCardPanel {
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
     * The text field for expression
     */
    private JTextField expressionField = null;
    /**
     * Taken from the inherited button getters; the action handler identifies the pressed button by
     * comparing the event source with these references.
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
    public LtTanPanel(Dialog ownerDialog, JPanel ownerPanel, ExpressionEditorPanel expEditorPanel) {
	super();
	this.ownerDialog = ownerDialog;
	this.ownerPanel = ownerPanel;
	this.expEditorPanel = expEditorPanel;
		
	setLayout(new BorderLayout());
	JPanel inputPanel = new JPanel();
	
	TitledBorder outerBorder = new TitledBorder(new EtchedBorder(),
			ADUIUtil.getMessageString("tanTitle"),
			TitledBorder.LEFT, TitledBorder.CENTER);
	EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
	inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
	GridBagLayout gridbag = new GridBagLayout();
	// setConstraints stores a copy of these constraints, so switching gridx to 1 for the field
	// afterwards leaves the label in column 0.
	GridBagConstraints cons = new GridBagConstraints();
	inputPanel.setLayout(gridbag);
	
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.gridx = 0;
	cons.gridy = 0;
	cons.gridwidth = 1;
	cons.ipadx = 5;
	
	JLabel label1 = new JLabel(ADUIUtil.getMessageString("tanLabel1"));
	gridbag.setConstraints(label1, cons);
	inputPanel.add(label1);
	
	cons.gridx = 1;
	// 50 columns sets the preferred width only, not a limit on input length.
	expressionField = new JTextField(50);
	gridbag.setConstraints(expressionField, cons);
	inputPanel.add(expressionField);
	
	JPanel textPanel = new JPanel();
	textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
	textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
	
	JTextPane descriptPane = new JTextPane();
	descriptPane.setText(ADUIUtil.getMessageString("tanDescript"));
	descriptPane.setPreferredSize(new Dimension(600, 55));
	descriptPane.setOpaque(false);
	descriptPane.setEditable(false);
	String fontFamily = ((Font) UIManager.get("Label.font")).getFamily();
	StyledDocument doc = (StyledDocument) descriptPane.getDocument();
	MutableAttributeSet attr = new SimpleAttributeSet();
	StyleConstants.setFontFamily(attr, fontFamily);
	StyleConstants.setFontSize(attr, 12);
	// Applied after setText so the range 0..getLength() spans the whole description; replace=false
	// merges the label font family and 12 pt size into the existing attributes.
	doc.setCharacterAttributes(0, doc.getLength(), attr, false);
	textPanel.add(descriptPane);
	
	hintPane = new JTextPane();
	hintPane.setPreferredSize(new Dimension(600, 55));
	hintPane.setOpaque(false);
	hintPane.setEditable(false);
	// The hint text set on focus is rendered as HTML because of this content type.
	hintPane.setContentType("text/html");
	textPanel.add(hintPane);
	
	add(inputPanel,BorderLayout.NORTH);	
	add(textPanel, BorderLayout.CENTER);
	add(getButtonPanel(), BorderLayout.SOUTH);
	
	MyFocusListener focusListener = new MyFocusListener(this);
	expressionField.addFocusListener(focusListener);
	
	helpButton = getHelpButton();
	okButton   = getOkButton();
	cancelButton = getCancelButton();
	
	// One handler serves all three buttons; anything other than Help or OK goes straight to
	// closing the card, which is the Cancel behaviour.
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
	 * Reference to the owning panel, so the static nested listener can reach its private field and
	 * hint pane.
	 */
	private final LtTanPanel panel;
	
	MyFocusListener(LtTanPanel panel) {
	    this.panel = panel;
	}
	
	/**
	 * When a field is focused, show the hint for that field in the hint panel
	 */
	@Override
	public void focusGained(FocusEvent e) {
	    // The listener is attached only to expressionField, so events it receives take this
	    // branch; any other source would be ignored.
	    if (panel.expressionField == e.getSource()) {
		panel.setActiveComponent(panel.expressionField);
		panel.hintPane.setText(ADUIUtil.getMessageString("tanExpression"));
	    }
	}
    }
    
    /**
     * Non-static inner class, so it uses the enclosing panel's fields and inherited insertText
     * directly.
     */
    class MyActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    if (helpButton == e.getSource()) {
		ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_TAN_TOPIC"), ownerDialog);
	    } 
	    else {
		if (okButton == e.getSource()) {
		    String expression = expressionField.getText().trim();
		    
		    boolean isError = false;
		    StringBuffer errorMesg = new StringBuffer();
		    
		    // Whitespace-only input counts as empty because the text was trimmed first.
		    if ((expression == null) || (expression.length() == 0)) {
			errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("tanLabel1"))).append("\n");
			isError = true;
		    }
		    
		    if (isError) {
			JOptionPane.showMessageDialog(ownerDialog, errorMesg, "Error", JOptionPane.ERROR_MESSAGE);	
			// Returning before hideCueCard keeps the card open so the user can fill the field in.
			return;
		    }
		    
		    StringBuffer strBuffer = new StringBuffer();
		    // Example: x*2 becomes Math.Tan(x*2). The trimmed text is inserted verbatim, with no
		    // parsing or bracket check.
		    strBuffer.append("Math.Tan(").append(expression).append(")");

		    String text = strBuffer.toString();

		    // A text component is made active and receives the text through insertText, while a
		    // table uses insertToTable. For any other component type nothing is inserted, but the
		    // card still closes below.
		    Component comp = expEditorPanel.getExpressionComponent();
		    if (comp instanceof JTextComponent) {
			setActiveComponent((JTextComponent) comp);
			insertText(text);
		    }
		    else if (comp instanceof JTable) {
			expEditorPanel.insertToTable(text);
		    }
		}

		// Runs after a successful OK and for Cancel; a validation error never gets here.
		expEditorPanel.hideCueCard();
	    }
	}
    }
}
