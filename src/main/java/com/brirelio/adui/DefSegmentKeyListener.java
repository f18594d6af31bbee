package com.brirelio.adui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Closes the segment dialog if an escape key event is generated.
 */
class DefSegmentKeyListener extends KeyAdapter {
    private final DefSegmentDialog dialog;

    DefSegmentKeyListener(DefSegmentDialog dialog) {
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
