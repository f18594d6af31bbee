/*
 * On a mouse press of the editor's Cancel button, sets cancel and hides the modal dialog,
 * returning control to its caller.
 */
package com.brirelio.adui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TransitionCancelHandler extends MouseAdapter{
    private final EditTransitionDialog dialog;
    
    TransitionCancelHandler(EditTransitionDialog aDialog){
        dialog = aDialog;
    }
    
    public void mousePressed(MouseEvent e) {
        dialog.cancel = true;
        dialog.setVisible(false);
    }
}
