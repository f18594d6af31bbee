package com.brirelio.adui;

import java.awt.Dialog;
import java.text.Format;

import javax.swing.JFormattedTextField;

/**
*  Subclass of <code>JFormattedTextField</code> which specifies
*	an input verifier and keeps the edited text when focus is lost
*	(<code>PERSIST</code> focus lost behavior).
*
*/

public class ADUIFormattedTextField extends JFormattedTextField{
    		  
		/**
		 * Stays null when the format-only constructor is used.
		 */
		Dialog owner;
    		/** Constructor with a format 
    		@param format the format that you want the input to be veirifed against 
    		*/
				
		public ADUIFormattedTextField(Format format){
			super(format);
			setInputVerifier(new FormattedTextFieldVerifier());
			// PERSIST leaves the typed text in place when focus leaves the field, neither
			// committing nor reverting it.
			setFocusLostBehavior(JFormattedTextField.PERSIST);
		}
		
		/** Constructor with a format and an owner dialog
		@param format the format that you want the input to be veirifed against
		@param dialog  the dialog on which the textfield resides */
		
		public ADUIFormattedTextField(Format format, Dialog dialog){
			            
			super(format);
			owner=dialog;
			setInputVerifier(new FormattedTextFieldVerifier(owner));
			setFocusLostBehavior(JFormattedTextField.PERSIST);
		}
		
		/**Overriding method that handles an invalid entry in the textfield. It ignores the invalid edit if the text starts with a non-digit character.*/  
		 
		protected void invalidEdit() {
            // Do nothing if the first character is not a digit, e.g.
            // while editing a negative number. This allows for negative
            // values and makes it easier for the user to change the sign
            // of a number.
        
            if (getText() != null) {
                // Empty text falls through to the default invalid-edit feedback.
                if (getText().length() > 0) {
                    // Any leading non-digit is silent, not only a minus sign. For example, "-" and
                    // "abc" give no feedback, while "5x" does.
                    if (! Character.isDigit(getText().charAt(0))) {
                        return;
                    }
                }
            }
            super.invalidEdit();
        }

}
