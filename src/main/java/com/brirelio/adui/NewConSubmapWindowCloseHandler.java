/*
 * Routes the close box through the option pane: setting CLOSED_OPTION fires the dialog's listener,
 * which treats any non-OK value as Cancel.
 */
package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class NewConSubmapWindowCloseHandler extends WindowAdapter{
    private final EditNewConSubmapDialog dialog;

    NewConSubmapWindowCloseHandler(EditNewConSubmapDialog aDialog){
        dialog = aDialog;
    }

    public void windowClosing(WindowEvent we) {
        dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
    }
}
