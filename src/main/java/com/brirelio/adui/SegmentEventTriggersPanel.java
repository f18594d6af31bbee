/*
 * Builds the editing screen for segments, event triggers and output parameters from four
 * sub-panels that share one Application. The output-parameters panel is created first and passed
 * to the trigger-definition panel. Both are then handed to the triggers panel, and the
 * trigger-definition panel to the segments panel, so edits in one panel can refresh the others.
 * Without an application, only an empty placeholder is shown, and all four sub-panel fields stay
 * null.
 */
package com.brirelio.adui;

import com.brirelio.adc.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * SegmentEventTriggerPanel defines how Segments, Event Triggers, and
 * Output Parameters are edited in the ADUI.
 *
 */
public class SegmentEventTriggersPanel extends JPanel {

    /**
     * Static flag shared by all instances; updateTrigger forwards to the triggers panel only while
     * it is true.
     */
    public static boolean UpdateTrigger = false;
    private Application app;
    private EventTriggersPanel triggersPanel;
    private EventTriggerDefinitionPanel triggerDefPanel;
    private OutputParametersPanel outputParamsPanel;
    private SegmentsPanel segPanel;

    public SegmentEventTriggersPanel(Application app) {

        this.app = app;

        this.setLayout(new BorderLayout());
        if (app != null) {
            outputParamsPanel = new OutputParametersPanel(app);
            // Built before the triggers and segments panels because both take it as a constructor
            // argument.
            triggerDefPanel =
                new EventTriggerDefinitionPanel(app, outputParamsPanel);

            JPanel leftPanel = new JPanel();
            leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

            triggersPanel =
                  new EventTriggersPanel(app, triggerDefPanel, outputParamsPanel);

            // put Triggers above Segments in left panel
            leftPanel.add(triggersPanel);
            segPanel = new SegmentsPanel(app, triggerDefPanel);
            leftPanel.add(segPanel);
            this.add(leftPanel, BorderLayout.WEST);
        
            JPanel rightPanel = new JPanel();
            rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
            rightPanel.add(triggerDefPanel);
            rightPanel.add(outputParamsPanel);
            this.add(rightPanel, BorderLayout.CENTER);
        } else {

            JPanel panel = new JPanel();
            // Reserves 900 by 600 pixels of preferred space in place of the sub-panels.
            panel.setPreferredSize(new Dimension(900, 600));
            this.add(panel, BorderLayout.CENTER);
        }
    }

    public void updateTrigger() {

        if (this.triggersPanel != null) {
            if (UpdateTrigger) {
               this.triggersPanel.updateTrigger();
            }
        }
    }

    public void updateDataItems() {

        // The sub-panels are null when the panel is built without an application, so this check
        // makes the call do nothing then.
        if (this.triggerDefPanel != null && this.outputParamsPanel != null) {
            this.triggerDefPanel.updateDataItems();
            this.outputParamsPanel.updateDataItems();
        }
    }

    public void setApplication(Application app) {

        this.app = app;
        // Dereferences every sub-panel without a null check, so it needs an instance that was
        // constructed with a non-null application.
        this.triggersPanel.setApplication(app);
        this.triggerDefPanel.setApplication(app);
        this.outputParamsPanel.setApplication(app);
        this.segPanel.setApplication(app);
    }
}
