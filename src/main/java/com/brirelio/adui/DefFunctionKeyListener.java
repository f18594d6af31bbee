package com.brirelio.adui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Closes the function dialog if an escape key event is generated.
 */
class DefFunctionKeyListener extends KeyAdapter {
    private final DefFunctionDialog dialog;

    DefFunctionKeyListener(DefFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Escape acts like Cancel: it clears the conflict list and hides the dialog, so hasChanged
        // stays false.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dialog.closeDialog();
            dialog.setVisible(false);
        }
    }
}
