/*
 * Gives EditTransitionDialog Escape-to-cancel: attached to each of its components, it sets cancel
 * and hides the dialog, ignoring all other keys.
 */
package com.brirelio.adui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TransitionKeyHandler extends KeyAdapter {
    private final EditTransitionDialog dialog;
    
    TransitionKeyHandler(EditTransitionDialog aDialog){
        dialog = aDialog;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.cancel = true;
            dialog.setVisible(false);
        } 
    }

}
