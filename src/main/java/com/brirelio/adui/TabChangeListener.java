package com.brirelio.adui;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tracks status of condition panel.
 * <p>
 * Records change status of condition panel and
 * updates the display items when panel is refreshed.
 * </p>
 * 
 */
public class TabChangeListener implements ChangeListener {
	
	private SegmentEventTriggersPanel segmentTriggerPanel = null;
	/**
	 * Becomes true when the trigger panel is selected. Leaving the panel then calls
	 * updateTrigger() exactly once and clears the flag.
	 */
	private boolean updateTrigger = false;
	
    /**
     * Construct a new tab change linstener with given panel.
     *
     * @param segmentTriggerPanel <code>SegmentEventTriggersPanel</code> the panel monitored
     *     by this listener.
     */
	public TabChangeListener(SegmentEventTriggersPanel segmentTriggerPanel) {
		super();
		this.segmentTriggerPanel = segmentTriggerPanel;
	}
	
    /**
     * Update the condition panel when the tab
     * changes. 
     */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane pane = (JTabbedPane)e.getSource();
		Component comp = pane.getSelectedComponent();
		if (segmentTriggerPanel == null)
			return;
		if (comp == segmentTriggerPanel) {                    
			// This static flag is shared by every SegmentEventTriggersPanel. It is set on each
			// visit and never cleared here.
			if (!SegmentEventTriggersPanel.UpdateTrigger)
				SegmentEventTriggersPanel.UpdateTrigger = true;
			if (!updateTrigger)
				updateTrigger = true;
			// Data items are refreshed on every selection of the panel, not just the first.
			segmentTriggerPanel.updateDataItems();
		}
		// Runs only after a visit to the panel, once another tab or no tab is selected.
		if (updateTrigger && comp != segmentTriggerPanel) {
			segmentTriggerPanel.updateTrigger();
			updateTrigger = false;
		}	
	}

}
