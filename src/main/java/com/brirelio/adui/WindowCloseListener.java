/*
 * Window listener that calls closeDialog on the owning variable dialog when the user tries to
 * close its window.
 */
package com.brirelio.adui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
    private final DefVariableDialog owner;

    WindowCloseListener(DefVariableDialog owner) {
        this.owner = owner;
    }

    public void windowClosing(WindowEvent we) {
        owner.closeDialog();
    }
}
