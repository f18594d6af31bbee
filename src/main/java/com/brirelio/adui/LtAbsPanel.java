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
 * Cue-card panel for the ABS function. The user enters an expression, and OK inserts it wrapped as
 * Math.Abs(...) into the expression editor's current component.
 */
public class LtAbsPanel extends CueCardPanel {
	private Dialog 					ownerDialog;
	private JPanel 					ownerPanel;
	private ExpressionEditorPanel 	expEditorPanel;
		
	private JTextField	expressionField;
	private JButton 	helpButton;
    private JButton 	okButton;
    private JButton 	cancelButton;

	private JTextPane hintPane;


	

	public LtAbsPanel(	Dialog 					ownerDialog, 
						JPanel 					ownerPanel,
						ExpressionEditorPanel 	expEditorPanel) {
		
		this.ownerDialog=ownerDialog;
		this.ownerPanel =ownerPanel;
		this.expEditorPanel=expEditorPanel;

		setLayout(new BorderLayout());


		//The panel inputPanel is used to create an input entry such as 
		//Expression for the result of the ABS function
		JPanel inputPanel = new JPanel();
		
	
		//Section: Create for the above panel a title, border and layout type
		//Create Title of inputPanel, here the OUTER border is used to set 
		//the parameters for the panel such as captions, types, etc
		TitledBorder outerBorder= new TitledBorder(
									new EtchedBorder(), 
									ADUIUtil.getMessageString("absTitle"),
									TitledBorder.LEFT, 
									TitledBorder.TOP);

		//Next refine the inner border
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);	
	
		//Set the Border for inputPanel
		inputPanel.setBorder(new CompoundBorder(outerBorder, innerBorder));
		
		//Use GridBagLayout to give us more control with sizing components 
		//GridBagConstraints is the object for GBL and is use to make sense of how to Lay out panels
		GridBagLayout gridbag= new GridBagLayout();
		// A single constraints object is reused. Only gridx changes afterwards, so the label and
		// the field share row 0, HORIZONTAL fill and ipadx 5.
		GridBagConstraints cons= new GridBagConstraints();
		inputPanel.setLayout(gridbag);
	
		//Create the label and the expression field in one row
		cons.fill =GridBagConstraints.HORIZONTAL;
		cons.gridx=0;
		cons.gridy=0;
		cons.gridwidth=1;
		cons.ipadx=5;
		
		JLabel label1=new JLabel(ADUIUtil.getMessageString("absLabel1"));
		gridbag.setConstraints(label1, cons);
		inputPanel.add(label1);
		
		cons.gridx=1;
		expressionField = new JTextField(50);	
		gridbag.setConstraints(expressionField, cons);
		inputPanel.add(expressionField);

		
		
		JPanel textPanel = new JPanel();
		textPanel.setBorder(new EmptyBorder(5, 5, 5, 5));

		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		JTextPane descriptPane = new JTextPane();
		descriptPane.setText(ADUIUtil.getMessageString("absDescript"));
		descriptPane.setPreferredSize(new Dimension(600, 55));
		descriptPane.setOpaque(false);
		descriptPane.setEditable(false);
		
		// Styles the description in the label font family at 12 points. This runs after setText
		// and covers 0 to getLength, so only text already present is restyled.
		String fontFamily = ((Font)UIManager.get("Label.font")).getFamily();
		StyledDocument doc = (StyledDocument) descriptPane.getDocument();
		MutableAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setFontFamily(attr, fontFamily);
		StyleConstants.setFontSize(attr, 12);
		doc.setCharacterAttributes(0, doc.getLength(), attr, false);

		textPanel.add(descriptPane);
		
		hintPane = new JTextPane();
		hintPane.setPreferredSize(new Dimension(600,55));
		hintPane.setOpaque(false);
		hintPane.setEditable(false);
		hintPane.setContentType("text/html");

		textPanel.add(hintPane);

		//Section: Create overall panel for the types of panels above
		//Note the order of adding the different panels is merely the position relative to the others
		add(inputPanel, BorderLayout.NORTH);
		add(textPanel,BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);

		//Now add the FocusListener to receive events for changing the text in the hintPanel
		MyFocusListener focusListener = new MyFocusListener(this);
		// The hint pane stays empty until the field first gains focus.
		expressionField.addFocusListener(focusListener);
		
		//Get components from outer container
		//These components are needed when certain actions occur
		
		helpButton   = getHelpButton();
		okButton     = getOkButton();
		cancelButton = getCancelButton();

		MyActionListener actionListener = new MyActionListener();		
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
	}

//--------------------------------------------------------------------------------
  	// InnerClass to declare FocusListener for all components
  	//The Focus changes with the action of the mouse input device
  	static class MyFocusListener extends FocusAdapter {
		private final LtAbsPanel outer;
		MyFocusListener(LtAbsPanel outer) {
			this.outer = outer;
		}

		  public void focusGained(FocusEvent e) {
					
			if(outer.expressionField == e.getSource()) {
				outer.setActiveComponent(outer.expressionField);
				outer.hintPane.setText(ADUIUtil.getMessageString("absExpression"));
			}
		}
  	}

	// Handle ActionEvents - there are multiple buttons that may cause this event
    class MyActionListener implements ActionListener {
      	public void actionPerformed(ActionEvent e) {
			if( helpButton == e.getSource() ) { 
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("FUNC_ABS_TOPIC"), ownerDialog);
			}	
			else {
				if( okButton == e.getSource() ) {
				
					//check the input and create the Expression
					String expression=expressionField.getText().trim();
					boolean isError=false;
					StringBuffer errorMesg=new StringBuffer();
					if((expression==null) || (expression.length() == 0)) {			
						// The emptyField message is formatted with the field's label as its first
						// argument.
						errorMesg.append(MessageFormat.format(ADUIUtil.getMessageString("emptyField"), ADUIUtil.getMessageString("absLabel1"))).append("\n");
						isError=true;
					}
					if(isError) {
						// if the Expression is empty,
						// tell the user about it and return
						JOptionPane.showMessageDialog(
							ownerDialog,
							errorMesg,
							"Error", 
							JOptionPane.ERROR_MESSAGE);
						// Returning here keeps the cue card open so the user can correct the
						// input.
						return;
					}
					
					StringBuffer strBuffer=new StringBuffer();
					// The expression is wrapped as entered, with no check beyond being non-empty.
					// For example, "x - 3" becomes "Math.Abs(x - 3)".
					strBuffer.append("Math.Abs(").append(expression).append(")");
					String text=strBuffer.toString();
					
					Component comp=expEditorPanel.getExpressionComponent();
					
					// Text components receive the text at the active component through insertText,
					// and tables go through the editor panel. Any other component type receives
					// nothing, but the card still closes.
					if(comp instanceof JTextComponent) {
						setActiveComponent((JTextComponent)comp);
						insertText(text);
					}
					else if(comp instanceof JTable) {
						expEditorPanel.insertToTable(text);
					}
				}
				// Reached for OK after a valid insert and for any non-help button such as Cancel,
				// so each of them closes the cue card.
				expEditorPanel.hideCueCard();
			}
		}
    }
}
