/*
 * Key listener that, when Escape is pressed, calls closeDialog on the owning variable dialog and
 * then hides that dialog.
 */
package com.brirelio.adui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EscapeKeyListener extends KeyAdapter {
    private final DefVariableDialog owner;

    EscapeKeyListener(DefVariableDialog owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e){
        if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
            owner.closeDialog();
            owner.setVisible(false);
        }
    }
}
