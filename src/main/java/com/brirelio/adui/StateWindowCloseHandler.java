/*
 * Turns closing EditStateDialog into an option pane value of CLOSED_OPTION, which its property
 * listener then handles as a cancel.
 */
package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

class StateWindowCloseHandler extends WindowAdapter{
    private final EditStateDialog dialog;

    StateWindowCloseHandler(EditStateDialog aDialog){
        dialog = aDialog;
    }

    public void windowClosing(WindowEvent we) {
        dialog.optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
    }
}
