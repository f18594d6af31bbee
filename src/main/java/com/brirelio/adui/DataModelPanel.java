package com.brirelio.adui;

import com.brirelio.adc.Application;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel showing the data model.  The left side holds the data sources and functions
 * panels, the right side holds the variables panel.
 *
 */

public class DataModelPanel extends JPanel {
	private Application app;
	private DataSourcesPanel dsPanel;
	private VariablesPanel varPanel;
	private FunctionsPanel funcPanel;

	public DataModelPanel(Application app) {
		this.app = app;
		setLayout(new BorderLayout());

		// With a null app only a 900x600 placeholder is added and the sub-panels stay null.
		// setApplication therefore needs a panel that was built with a non-null app.
		if (app != null) {
			JPanel leftPanel = new JPanel();

			leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
			leftPanel.add(dsPanel = new DataSourcesPanel(app));
			leftPanel.add(funcPanel = new FunctionsPanel(app));
			varPanel = new VariablesPanel(app);
			varPanel.setPreferredSize(new Dimension(500, 600));
			add(leftPanel, BorderLayout.WEST);
			add(varPanel, BorderLayout.CENTER);
		}
		else {
			JPanel panel = new JPanel();

			panel.setPreferredSize(new Dimension(900, 600));
			add(panel, BorderLayout.CENTER);
		}
	}

	/**
	 * Sets the application object and updates the data sources, variable and function panels.
	 */
	 
	public void setApplication(Application app) {
		// The new application is passed on to all three sub-panels so that they stay consistent.
		this.app = app;
		dsPanel.setApplication(app);
		varPanel.setApplication(app);
		funcPanel.setApplication(app);
	}

}
