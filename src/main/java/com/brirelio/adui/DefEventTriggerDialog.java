package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggerManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**
 *
 * This class provides an interface for entering properties for an Event Trigger.
 *
 * The information for the Event Trigger is entered into GUI text fields. 
 *
 */

public class DefEventTriggerDialog extends JDialog {

	/**
	 * Set to true only after a successful OK; Cancel, Escape and closing the window leave it
	 * false.
	 */
	private boolean hasChanged = false;

	/**
	 * Set by the constructor in use: true for a new trigger, false for an edit.
	 */
	private boolean isNewTrigger = false;

	private Application app;

	private JTextField nameField;

	private JComboBox groupCombo;

	private JTextField descriptField;

	private JButton helpButton;

	private JButton okButton;

	private JButton cancelButton;

	/**
	 * Name of the trigger when editing began. Used by updateEventTrigger to tell a rename from a
	 * plain edit; only the editing constructor sets it.
	 */
	private String oldName;

	/**
	 * DefEventTriggerDialog constructor for adding a new Event Trigger.
	 * @param owner Parent frame.
	 * @param modal If the dialog is to be modal or not.
	 * @param myApp Application to add to.
	 */
	public DefEventTriggerDialog(java.awt.Frame owner, boolean modal, Application myApp, TreeSet groups) {
		// The new-trigger constructor. init receives no definition, so every field starts empty.
		super(owner, ADUIUtil.getMessageString("defTriggerTitle"), modal);
		app = myApp;
		init(null, groups);
		isNewTrigger = true;
	}

	/** 
	 * DefEventTriggerDialog constructor for editing an Event Trigger.
	 * @param owner Parent frame.
	 * @param modal If the dialog is to be modal or not.
	 * @param myApp Application to add to.
	 * @param triggerName Name of trigger to be edited.
	 */
	public DefEventTriggerDialog(java.awt.Frame owner, boolean modal, Application myApp, String triggerName, TreeSet groups) {
		super(owner, modal);
		app = myApp;
		setTitle(ADUIUtil.getMessageString("defTriggerTitle") + " " + triggerName);
		try {
			EventTriggerManager triggerManager = app.getEventTriggerManager();
			EventTriggerDefinition triggerDef = triggerManager.findEventTriggerDefinitionByName(triggerName);
			init(triggerDef, groups);
			// The name passed in is kept, not the field text, so a later change in the name field
			// counts as a rename.
			oldName = triggerName;
			isNewTrigger = false;
		} catch (java.lang.RuntimeException e) {
			ADUIUtil.showErrorMessage(e.toString());
		}
	}

	/**
	 * Get name of Event Trigger.
	 * @return Name of Event Trigger.
	 */
	public String getName() {
		// Overrides Component.getName, so asking this dialog for its component name returns the
		// trimmed trigger name.
		return nameField.getText().trim();
	}
	
	/**
	 * Sets the name of the Event Trigger.
	 * @param name Name of the Event Trigger.
	 */
	public void setName(String name) {
		nameField.setText(name);
	}
	
	/**
	 * Get name of Event Trigger group.
	 * @return Name of Event Trigger group.
	 */
	public String getGroup() {
		// The combo is editable, so this may be text the user typed. It is null when nothing is
		// selected or entered.
		String group = (String) groupCombo.getSelectedItem();
		if (group != null) {
			group = group.trim();
		}
		return group;
	}
	
	/**
	 * Sets the name of the Event Trigger group.
	 * @param group Name of the Event Trigger group.
	 */
	public void setGroup(String group) {
		groupCombo.setSelectedItem(group);
	}
	

	
	/**
	 * Returns boolean value that indicates if any changes were made to the event trigger.
	 * @return true if changes were made; false otherwise
	 */
	public boolean hasChanged() {
		return hasChanged;
	}
	
	private void init(EventTriggerDefinition triggerDef, TreeSet groups) {
		setResizable(false);
		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		JPanel paramPanel = new JPanel();
		paramPanel.setBorder(new EmptyBorder(6, 6, 6, 6));
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		paramPanel.setLayout(gridbag);
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.anchor = GridBagConstraints.WEST;
		cons.gridx = 0; // column
		cons.gridy = 0; // row
		JLabel nameLabel = new JLabel(ADUIUtil.getMessageString("nameLabel"));
		gridbag.setConstraints(nameLabel, cons);
		paramPanel.add(nameLabel);
		// Column 1 stays empty in the label and field rows. OK and Cancel use it in row 4.
		cons.gridx = 2;
		cons.gridy = 0;
		JLabel groupLabel = new JLabel(ADUIUtil.getMessageString("groupLabel"));
		gridbag.setConstraints(groupLabel, cons);
		paramPanel.add(groupLabel);
		cons.gridx = 0;
		cons.gridy = 1;
		cons.gridwidth = 1;
		cons.weightx = 0.5;
		nameField = new JTextField(25);
		gridbag.setConstraints(nameField, cons);
		paramPanel.add(nameField);
		cons.gridx = 2;
		cons.gridy = 1;
		cons.gridwidth = 1;
		// A TreeSet lists the groups in sorted order. Its elements must be Strings for the cast in
		// getGroup to hold.
		groupCombo = new JComboBox(groups.toArray());
		groupCombo.setEditable(true);
		gridbag.setConstraints(groupCombo, cons);
		paramPanel.add(groupCombo);
		cons.gridx = 0;
		cons.gridy = 2;
		cons.gridwidth = 3;
		JLabel descriptLabel = new JLabel(ADUIUtil.getMessageString("descriptLabel"));
		gridbag.setConstraints(descriptLabel, cons);
		paramPanel.add(descriptLabel);
		cons.gridy = 3;
		cons.gridwidth = 3;
		descriptField = new JTextField(60);
		gridbag.setConstraints(descriptField, cons);
		paramPanel.add(descriptField);
		JPanel okCancelPanel = new JPanel();
		helpButton = new JButton(new ImageIcon(this.getClass().getResource("Images/helpIcon.gif")));
		okButton = new JButton(ADUIUtil.getMessageString("okButton"));
		cancelButton = new JButton(ADUIUtil.getMessageString("cancelButton"));
		// Help sits at the right of column 2. OK and Cancel sit to its left, in column 1.
		cons.gridx = 2;
		cons.gridy = 4;
		cons.gridwidth = 1;
		cons.fill = GridBagConstraints.NONE;
		cons.anchor = GridBagConstraints.EAST;
		helpButton.setPreferredSize(new Dimension(30, 30));
		gridbag.setConstraints(helpButton, cons);
		paramPanel.add(helpButton);
		cons.gridx = 1;
		cons.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(okCancelPanel, cons);
		okCancelPanel.add(okButton);
		okCancelPanel.add(cancelButton);
		paramPanel.add(okCancelPanel);
		if (triggerDef != null) {
			descriptField.setText(triggerDef.getDescription());
		}
		content.add(paramPanel, BorderLayout.NORTH);

		MyActionListener actionListener = new MyActionListener();
		helpButton.addActionListener(actionListener);
		okButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);

		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				closeDialog();
			}
		});
		
        // Escape clears conflicts and hides the dialog without marking it changed.
        addKeyListener(new KeyAdapter (){
        	public void keyPressed(KeyEvent e){
        		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					closeDialog();
					setVisible(false);
        		}
        	}
		});
        getRootPane().registerKeyboardAction(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		closeDialog();
        		setVisible(false);
        	}
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String[] fieldNames;
			if(helpButton == e.getSource()){
				ADUI.displayHelpTopic(ADUIUtil.getMessageString("EVENT_TRIGGER_TOPIC"), DefEventTriggerDialog.this);
                return;
			}
			if (okButton == e.getSource()) {
				// Clears earlier entries, so the check below only sees conflicts from this
				// submission.
				ApplicationBuilder.getConflictHandler().resetList();
				
				String name = getName();
			    fieldNames = new String[] {ADUIUtil.getMessageString("nameLabel")};
			    // The results of these checks are ignored. Whether the dialog goes on depends only
			    // on the conflict list.
			    if (!ADUIValidation.isEmpty(name, fieldNames)){
				    ADUIValidation.isValidName(name, fieldNames);
			    }
				
				name = getGroup();
			    fieldNames = new String[] {ADUIUtil.getMessageString("groupLabel")};
			    // A blank group is allowed. updateEventTrigger stores it as null.
			    if (!ADUIUtil.isEmpty(name)) {
			    	// user may leave group empty but only valid group names should be entered
				    ADUIValidation.isValidName(name, fieldNames);
			    }
			    
                ADUIValidation.isValidDescription(descriptField.getText());

			    
				if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
					ADUI.showConflictList();
					return;
				} else {
					ApplicationBuilder.getConflictHandler().resetList();	
				}
				try {
					// The name is trimmed here as well, so surrounding spaces are never stored.
					updateEventTrigger(app, getName());
				} catch (ADCException ex) {
					ADUIUtil.showErrorMessage(DefEventTriggerDialog.this, ex.toString());
					// On failure the application is restored and the dialog stays open, because
					// the return comes before setVisible(false).
					ADUIUtil.restoreApplication();
					return;
				} catch (java.lang.RuntimeException ex) {
					ADUIUtil.showErrorMessage(DefEventTriggerDialog.this, ex.toString());
					ADUIUtil.restoreApplication();
					return;
				}
				// The update can add conflicts without throwing. Those are treated as a failure
				// too.
				if (!ApplicationBuilder.getConflictHandler().getList().isEmpty()) {
					ADUI.showConflictList();
					ADUIUtil.restoreApplication();
					return;
				}

				hasChanged = true;
			} else if (cancelButton == e.getSource()) {
				closeDialog();
			}
			// Reached after a successful OK, after Cancel, or for any other source. The dialog is
			// hidden, not disposed.
			DefEventTriggerDialog.this.setVisible(false);
		}
	}

	private void updateEventTrigger(Application myApp, String triggerName)
		throws ADCException {
		EventTriggerManager triggerManager = myApp.getEventTriggerManager();
		EventTriggerDefinition triggerDef;
		if (isNewTrigger) {
			triggerDef = triggerManager.createEventTriggerDefinition(triggerName);
		} else {
			// When the name is unchanged, the existing definition is edited in place. Otherwise
			// the definition is found under oldName and renamed.
			if (oldName.equals(triggerName)) {
				triggerDef = triggerManager.findEventTriggerDefinitionByName(triggerName);
			} else {
				triggerDef = triggerManager.findEventTriggerDefinitionByName(oldName);
				triggerDef.setName(triggerName);
			}
		}
		String group = getGroup();
		if (!ADUIUtil.isEmpty(group)) {
			triggerDef.setGroupName(group);
		} else {
			triggerDef.setGroupName(null);
		}
		// The description is stored as typed, without trimming.
		triggerDef.setDescription(descriptField.getText());
	}

	/**
	 * This only clears the conflict list. Callers hide the dialog themselves.
	 */
	final void closeDialog() {
		ApplicationBuilder.getConflictHandler().resetList();
	}
	
	/**
	 * mutator for setting the current application
	 * @param app the app to set
	 */
	public void setApplication(Application app) {
		this.app = app;
	}
}
