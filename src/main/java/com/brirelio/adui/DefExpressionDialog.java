package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.LtScriptTypes;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 *
 * This class provides a dialog that encloses an ExpressionEditorPanel object.
 *
 *
 */

public class DefExpressionDialog extends JDialog{
	
	private boolean hasChanged = false;
	/**
	 * False unless the second constructor is used. In that case type and fieldName stay null.
	 */
	private boolean checkType = false;
	
	private LtScriptTypes type;
	private String fieldName;

	private Application app;

	private ExpressionEditorPanel expressionEditor;
	
	private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;
	
	
	/**
	 * Creates a DefExpressionDialog without type checking.
	 * @param owner Parent frame.
	 * @param modal If the dialog is to be modal or not.
	 * @param myApp The Application object used operations on during editing.
	 */
	public DefExpressionDialog(java.awt.Frame owner, boolean modal, Application myApp) {
		super(owner, ADUIUtil.getMessageString("defExpressionTitle"), modal);
		app = myApp;
		// Must run before init, which takes its buttons from the editor panel. The editor needs
		// app, which is why app is assigned first.
		initExpressionEditor();
		init();
	}
	
	/**
	 * Creates a DefExpressionDialog with optional type checking.<br><br>
	 * The additional parameters are to check if the supplied expression
     * returns the required ADC type.
	 * @param owner Parent frame.
	 * @param modal If the dialog is to be modal or not.
	 * @param myApp The Application object used operations on during editing.
	 * @param check Indicates if type checking is required.  True to do checking; false to skip.
	 * @param type ADC type of the field for the expression.
	 * @param field Name of the field.
	 */	
	public DefExpressionDialog(java.awt.Frame owner, boolean modal, Application myApp,
			boolean check, LtScriptTypes type, String field) {
		super(owner, ADUIUtil.getMessageString("defExpressionTitle"), modal);
		app = myApp;
		checkType = check;
		this.type = type;
		this.fieldName = field;
		initExpressionEditor();
		init();		

	}

	
	/**
	 * Get the expression that was built in the dialog box.
	 * @return The expression constructed.
	 */
	public String getExpression() { 
		return expressionEditor.getExpression(false);
	}

	/**
	 * Sets the expression to edit.
	 * @param expression expression to edit.
	 */
	public void setExpression(String expression) {
		expressionEditor.setExpression(expression);
	}

	/**
	 * Returns boolean value that indicates if any changes were made to the expression.
	 * @return true if changes were made; false otherwise
	 */
	public boolean hasChanged() {
		return hasChanged;
	}
	
	private void init() {
		setResizable(false);
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add(expressionEditor, BorderLayout.CENTER);
		
		helpButton = expressionEditor.getHelpButton();
		okButton = expressionEditor.getOkButton();
		cancelButton = expressionEditor.getCancelButton();
		
		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		
        // Escape hides the dialog and leaves hasChanged as it was.
        addKeyListener(new KeyAdapter (){
        	public void keyPressed(KeyEvent e){
        		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					setVisible(false);
        		}
        	}
		});
        getRootPane().registerKeyboardAction(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		setVisible(false);
        	}
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
	}

	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(helpButton == e.getSource()){
                ADUI.displayHelpTopic(ADUIUtil.getMessageString("DEF_EXPRESSION_SECTION"), DefExpressionDialog.this);
                return;
			}
			
			if (okButton == e.getSource()) {
				// Without type checking, OK accepts any expression. After a failed check the
				// dialog stays open and hasChanged keeps its value.
				if (checkType) {
					try {
						boolean valid =
							app.getADCValidator().getADCEventTriggersValidator().testExpression(getExpression(), type);
						
						if (!valid) {
							String message;
							// Maps the expected type to a message key. Any other type, including
							// null, uses "invalidString".
							if (type == LtScriptTypes.INTEGER) {
								message = "invalidInteger";
							} else if (type == LtScriptTypes.DATETIME) {
								message = "invalidDateTime";
							} else if (type == LtScriptTypes.FLOAT) {
								message = "invalidFloat";
							} else if (type == LtScriptTypes.BOOLEAN) {
								message = "invalidBoolean";
							} else {
								message = "invalidString";
							}
							String text = ADUIValidation.createMessage(message, new String[]{fieldName});
							
							// Conflicts from the validator replace the generic text. One conflict
							// shows "field: msg". Two or more show the last one with the one
							// before it in parentheses, for example "Total: msg2(msg1)". Every
							// entry is expected to be an ADCException.
							Vector conflicts = ApplicationBuilder.getConflictHandler().getList();
							if (conflicts.size() == 1 ) {
								ADCException exp = (ADCException) conflicts.lastElement();
								text = fieldName + ": " +  exp.getMessage();
							} else if (conflicts.size() > 1) {
								ADCException exp = (ADCException) conflicts.get(conflicts.size()-1);
								ADCException exp1 = (ADCException) conflicts.get(conflicts.size()-2);
								text = fieldName + ": " +  exp.getMessage() + "(" + exp1.getMessage() + ")";
							}
							ADUIUtil.showErrorMessage(DefExpressionDialog.this, text);
							// Cleared so the next attempt does not repeat these messages.
							ApplicationBuilder.getConflictHandler().resetList();
							return;
						}
					} catch (ADCException exp) {
						String message;
						if (type == LtScriptTypes.INTEGER) {
							message = "invalidInteger";
						} else if (type == LtScriptTypes.DATETIME) {
							message = "invalidDateTime";
						} else if (type == LtScriptTypes.FLOAT) {
							message = "invalidFloat";
						} else if (type == LtScriptTypes.BOOLEAN) {
							message = "invalidBoolean";
						} else {
							message = "invalidString";
						}
						ADUIUtil.showErrorMessage(DefExpressionDialog.this,
							ADUIValidation.createMessage(message, new String[]{fieldName}));
						ApplicationBuilder.getConflictHandler().resetList();
						return;
					}
				}
				hasChanged = true;
				
			} else if (cancelButton == e.getSource()) {
				hasChanged = false;
			}
			// The dialog is hidden, not disposed, so getExpression can still be read afterward.
			DefExpressionDialog.this.setVisible(false);
		}
	}
	
	private void initExpressionEditor() {
		String[] disabled = {"field", "state"};
		String expressionTitle;
		expressionTitle = expressionTitle =  ADUIUtil.getMessageString("valueExpTitle");
		expressionEditor = new ExpressionEditorPanel(DefExpressionDialog.this, app, expressionTitle, disabled);

	}
}
