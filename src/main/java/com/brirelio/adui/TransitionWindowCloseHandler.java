/*
 * Makes the close box act as Cancel by setting cancel and hiding the dialog, which
 * DO_NOTHING_ON_CLOSE would otherwise prevent.
 */
package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TransitionWindowCloseHandler extends WindowAdapter{
    private final EditTransitionDialog dialog;

    TransitionWindowCloseHandler(EditTransitionDialog aDialog){
        dialog = aDialog;
    }

    public void windowClosing(WindowEvent we) {
        dialog.cancel = true;
        dialog.setVisible(false);
    }
}
