/*
 * Shows a cue card for the trend-mode function that asks for one state and writes a call
 * "funcName(state)" into the expression editor. Clicking the state field turns on state selection
 * in the expression editor, makes that field the active component and shows a hint. OK checks that
 * the field is not blank, builds the call and inserts it into the editor's expression component,
 * either a text component or a table. OK, after it inserts, and Cancel both then turn state
 * selection off and hide the cue card, while Help opens a help topic over the owner dialog.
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
 * This class represents the cue card panel for the trend mode function.
 *
 */

 
public class TrendModePanel extends CueCardPanel {

    private Dialog ownerDialog;
    private JPanel ownerPanel;
    private ExpressionEditorPanel expEditorPanel;
    /**
     * Function name placed before the parenthesised state in the inserted text.
     */
    private String funcName;

    private JTextField stateField;

    private JButton helpButton;
    private JButton okButton;
	private JButton cancelButton;

    private JTextPane hintPane;

    
    public TrendModePanel(Dialog ownerDialog, JPanel ownerPanel, 
        ExpressionEditorPanel expEditorPanel, String funcName) {
        
        this.ownerDialog = ownerDialog;
        this.ownerPanel = ownerPanel;
        this.expEditorPanel = expEditorPanel;
        this.funcName = funcName;

        setLayout(new BorderLayout());

		JPanel inputPanel = new JPanel();		
		TitledBorder outerBorder = new TitledBorder(
			new EtchedBorder(),ADUIUtil.getMessageString("trendModeTitle"), 
			TitledBorder.LEFT,TitledBorder.TOP);		
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);                        
		inputPanel.setBorder(new CompoundBorder(outerBorder,innerBorder));

		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints cons = new GridBagConstraints();
		inputPanel.setLayout(gridbag);
        cons.fill = GridBagConstraints.HORIZONTAL;
		
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		cons.ipadx = 5;
		JLabel label1 = new JLabel(ADUIUtil.getMessageString("trendModeLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		
		cons.gridx = 1;
		stateField = new JTextField(50);
		gridbag.setConstraints(stateField, cons);
		inputPanel.add(stateField);
		
		JPanel textPanel = new JPanel();
        textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
        // Read-only, transparent text pane used as a wrapping label for the fixed description.
        JTextPane descriptPane = new JTextPane();
        descriptPane.setText(ADUIUtil.getMessageString("trendModeDescript"));
        descriptPane.setPreferredSize(new Dimension(600,55));
        descriptPane.setOpaque(false);
        descriptPane.setEditable(false);
        
        // set font
		String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();        
        StyledDocument doc = (StyledDocument)descriptPane.getDocument();       
		MutableAttributeSet attr = new SimpleAttributeSet();  
		StyleConstants.setFontFamily(attr, fontFamily);  
		StyleConstants.setFontSize(attr, 12);
		// Applied after setText so the existing description text gets the label font family at
		// size 12; the false argument merges with attributes rather than replacing them.
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);
		textPanel.add(descriptPane);
        
        hintPane = new JTextPane();
        hintPane.setPreferredSize(new Dimension(600,55));
        hintPane.setOpaque(false);
        hintPane.setEditable(false);        
        // Hint messages set on click are rendered as HTML.
        hintPane.setContentType("text/html");        
		textPanel.add(hintPane);
        
        add(inputPanel,BorderLayout.NORTH);
        add(textPanel,BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		// add listeners
		MyInputListener inputListener = new MyInputListener(this);
		stateField.addMouseListener(inputListener);

        helpButton = getHelpButton();
        okButton = getOkButton();		
		cancelButton = getCancelButton();

		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);        
    }    

    /**
     * Holds an explicit panel reference because, being static, it cannot reach the panel's fields
     * through an enclosing instance.
     */
    static class MyInputListener extends MouseAdapter {

		private final TrendModePanel trendPanel;

		MyInputListener(TrendModePanel trendPanel) {
	    	this.trendPanel = trendPanel;
		}

		public void mouseClicked(MouseEvent e) {
            if (trendPanel.stateField == e.getSource()) {                
                // Turns on state selection in the expression editor and makes this field the
                // active component, so later text inserted through the cue card lands here.
                trendPanel.expEditorPanel.setStateEnabled(true);
                trendPanel.setActiveComponent(trendPanel.stateField);
                trendPanel.hintPane.setText(ADUIUtil.getMessageString("trendModeNumber"));
            }
		}
	}

    class MyActionListener implements ActionListener {

        /**
         * Help opens its topic and keeps the card open; any other button, OK or Cancel, ends in
         * the shared close steps below.
         */
        public void actionPerformed(ActionEvent e) {
            if (helpButton == e.getSource()) {
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("TREND_MODE_TOPIC"),ownerDialog);
            }
            else {
                if (okButton == e.getSource()) {
                    String state = stateField.getText().trim();                    
                    boolean isError = false;
                    StringBuffer errorMesg = new StringBuffer();
                    // The value is trimmed first, so a field holding only spaces is treated as
                    // empty.
                    if (state == null || state.length() == 0) {
                        errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"),
                            ADUIUtil.getMessageString("trendModeLabel1"))).append("\n");
                        isError = true;
                    }                    
                    if (isError) {                        
                        JOptionPane.showMessageDialog(ownerDialog, 
							errorMesg, "Error", JOptionPane.ERROR_MESSAGE);	
						// Returning here skips the close steps, so the card stays open for the
						// user to correct the field.
						return;
                    }
                    StringBuffer strBuffer = new StringBuffer();
                    // A function name "trend" and state "Pump1" give the text "trend(Pump1)".
                    strBuffer.append(funcName).append("(").append(state).append(")");
                    String text = strBuffer.toString();
                    Component comp = expEditorPanel.getExpressionComponent();
                    // A text component is made the active component so that insertText writes into
                    // it; a table takes the text through the editor panel instead, and any other
                    // component type gets nothing.
                    if (comp instanceof JTextComponent) {
                        setActiveComponent((JTextComponent)comp);
                        insertText(text);
                    } else if (comp instanceof JTable) {
                        expEditorPanel.insertToTable(text);
                    }
                }
                // Reached by both OK and Cancel: state selection is turned off before the card is
                // hidden so the editor does not stay in state-picking mode.
                expEditorPanel.setStateEnabled(false);
                expEditorPanel.hideCueCard();
            }	 
        }
    }

}
