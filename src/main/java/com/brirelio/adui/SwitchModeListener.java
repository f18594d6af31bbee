package com.brirelio.adui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Listener passed to run mode panel.
 * <p>
 * Update display data items in run mode panel if the
 * panel is shown.
 * </p>
 */
public class SwitchModeListener extends ComponentAdapter {

    private RunModePanel runMode;
    /**
     * True means the run mode data must be refreshed the next time that panel is shown. It is
     * reset whenever some other component is shown.
     */
    private boolean update = true;

    public SwitchModeListener(RunModePanel runMode) {
        this.runMode = runMode;
    }
    
    /**
     * Refreshes at most once per visit. Repeated show events for the run mode panel without
     * another component in between do nothing.
     */
    public void componentShown(ComponentEvent e) {
        Component comp = e.getComponent();
        if (runMode == null)
            return;
        if (comp == runMode) {
            if (update) {
                runMode.updateDataItems();
                update = false;
            }
        } else {
            update = true;
        }
    }
    
}
