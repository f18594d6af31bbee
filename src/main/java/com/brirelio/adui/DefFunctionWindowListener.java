package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the function dialog when its window is closing.
 */
class DefFunctionWindowListener extends WindowAdapter {
    private final DefFunctionDialog dialog;

    DefFunctionWindowListener(DefFunctionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void windowClosing(WindowEvent we) {
        // Only clears the conflict list. Hiding is left to the dialog's default close operation.
        dialog.closeDialog();
    }
}
