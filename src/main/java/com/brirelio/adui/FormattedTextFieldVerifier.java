/*
 * An input verifier that never blocks focus, since every path returns true. For a formatted text
 * field with a formatter, blank or unparsable text switches its focus-lost behavior to PERSIST, so
 * the typed text stays as typed. Text that parses leaves the behavior unchanged.
 */
package com.brirelio.adui;

import java.awt.Dialog;
import java.text.ParseException;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

class FormattedTextFieldVerifier extends InputVerifier
{	
  Dialog owner;
  public FormattedTextFieldVerifier()
  {
    super();
  }

  public FormattedTextFieldVerifier(Dialog dialog)
  {
    owner = dialog;
  }
  
  public boolean verify(JComponent input)
  {
    if (input instanceof JFormattedTextField)
    {
      JFormattedTextField ftf = (JFormattedTextField)input;
      JFormattedTextField.AbstractFormatter formatter = ftf.getFormatter();
      if (formatter != null)
      {
        String text = ftf.getText();
        // Blank text is accepted at once, and the parser is never tried.
        if((text == null) || (text.trim().length() == 0))
        {
          ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
          return true;
        }
        try
        {
          // The parsed value is discarded; parsing only tests whether the text is valid.
          formatter.stringToValue(text);
          return true;
        }
        catch (ParseException pe)
        {
          // The text has at least one non-blank character here, because blank text returned
          // earlier, so charAt(0) exists.
          if(Character.isDigit(text.charAt(0)))
          {
            ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
            return true;
          }
          else
          {
            ftf.setFocusLostBehavior(JFormattedTextField.PERSIST);
            return true;
          }
        }
      }
    }
    return true;
  }

  public boolean shouldYieldFocus(JComponent input)
  {
    // Focus is handed on whenever verify approves, which is every time.
    return verify(input);
  }
}
