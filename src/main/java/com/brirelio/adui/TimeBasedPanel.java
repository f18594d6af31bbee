package com.brirelio.adui;

import com.brirelio.adc.Application;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.segments.SegmentManager;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * This class represents the panel used to create a definition template
 * that is time-based.
 */
public class TimeBasedPanel extends JPanel {

	private Application app;
	private OutputParametersPanel outputParamsPanel;
	private JButton triggerExpButton;
	private JTextField triggerField;
	private JCheckBox repeatCheck;
	private JLabel numberLabel;
	private JTextField numberField;
	private JButton numberExpButton;
	private JLabel unitLabel;
	private JComboBox unitCombo;
	private JLabel untilLabel;
	private JTextField untilField;
	private JButton untilExpButton;
	private ButtonGroup memberType;
	private JCheckBox memberCheck;
	private JComboBox memberCombo;
	private JRadioButton stateButton;
	private JRadioButton segmentButton;

	/**
	 * Instantiates a new <code>TimeBasedPanel</code>
	 */
	public TimeBasedPanel(Application app, OutputParametersPanel outputParamsPanel) {

		this.app = app;
		this.outputParamsPanel = outputParamsPanel;

		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component. setConstraints stores a copy, so
		// later changes to cons do not affect components already added.
		GridBagConstraints cons = new GridBagConstraints();
		
		setLayout(gridbag);

		// Trigger
		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.gridy = 0;
		cons.gridwidth = 1;
		JLabel triggerLabel = new JLabel(ADUIUtil.getMessageString("triggerOn"));
		gridbag.setConstraints(triggerLabel, cons);
		add(triggerLabel);

		cons.gridx = 1;
		triggerField = new JTextField(10);
		gridbag.setConstraints(triggerField, cons);
		add(triggerField);

		cons.gridx = 2;
		triggerExpButton = new JButton(ADUIUtil.getMessageString("expLabel"));
		triggerExpButton.setMargin(new Insets(0, 0, 0, 0));
		gridbag.setConstraints(triggerExpButton, cons);
		add(triggerExpButton);

		// Repeat
		cons.gridx = 0;
		cons.gridy = 1;
		// Width 3 spans the label, field and expression-button columns.
		cons.gridwidth = 3;
		repeatCheck = new JCheckBox(ADUIUtil.getMessageString("repeatEvery"));
		gridbag.setConstraints(repeatCheck, cons);
		add(repeatCheck);

		cons.gridx = 0;
		cons.gridy = 2;
		cons.gridwidth = 1;
		numberLabel = new JLabel(ADUIUtil.getMessageString("numberLabel"));
		gridbag.setConstraints(numberLabel, cons);
		add(numberLabel);

		cons.gridx = 1;
		numberField = new JTextField(10);
		gridbag.setConstraints(numberField, cons);
		add(numberField);

		cons.gridx = 2;
		numberExpButton = new JButton(ADUIUtil.getMessageString("expLabel"));
		numberExpButton.setMargin(new Insets(0, 0, 0, 0));
		gridbag.setConstraints(numberExpButton, cons);
		add(numberExpButton);

		cons.fill = GridBagConstraints.HORIZONTAL;
		cons.gridx = 0;
		cons.gridy = 3;
		unitLabel = new JLabel(ADUIUtil.getMessageString("unitLabel"));
		gridbag.setConstraints(unitLabel, cons);
		add(unitLabel);

		cons.gridx = 1;
		// The unit combo has no expression button, so it spans columns 1 and 2.
		cons.gridwidth = 2;
		unitCombo = new JComboBox<String>(ADUIUtil.getDataStrings("dateUnits", false));
		gridbag.setConstraints(unitCombo, cons);
		add(unitCombo);

		cons.gridx = 0;
		cons.gridy = 4;
		cons.gridwidth = 1;
		untilLabel = new JLabel(ADUIUtil.getMessageString("untilLabel"));
		gridbag.setConstraints(untilLabel, cons);
		add(untilLabel);

		cons.gridx = 1;
		untilField = new JTextField(10);
		gridbag.setConstraints(untilField, cons);
		add(untilField);

		cons.gridx = 2;
		untilExpButton = new JButton(ADUIUtil.getMessageString("expLabel"));
		untilExpButton.setMargin(new Insets(0, 0, 0, 0));
		gridbag.setConstraints(untilExpButton, cons);
		add(untilExpButton);

		// Member Of...
		cons.gridx = 0;
		cons.gridy = 5;
		cons.gridwidth = 3;
		memberCheck = new JCheckBox(ADUIUtil.getMessageString("memberOf"));
		gridbag.setConstraints(memberCheck, cons);
		add(memberCheck);

		cons.gridx = 0;
		cons.gridy = 6;
		cons.gridwidth = 3;
		memberCombo = new JComboBox<String>();
		// The combo starts empty, so a fixed preferred size keeps its width independent of the
		// names loaded later.
		memberCombo.setPreferredSize(new Dimension(150,25));
		gridbag.setConstraints(memberCombo, cons);
		add(memberCombo);

		cons.gridx = 0;
		cons.gridy = 7;
		cons.gridwidth = 1;
		stateButton = new JRadioButton(ADUIUtil.getMessageString("stateLabel"));
		// These action commands are the strings getMemberType returns and setMemberType compares
		// against.
		stateButton.setActionCommand("state");
		gridbag.setConstraints(stateButton, cons);
		add(stateButton);

		cons.gridx = 1;
		segmentButton = new JRadioButton(ADUIUtil.getMessageString("segmentLabel"));
		segmentButton.setActionCommand("segment");
		gridbag.setConstraints(segmentButton, cons);
		add(segmentButton);

		memberType = new ButtonGroup();
		memberType.add(stateButton);
		memberType.add(segmentButton);

		 // Each expression button gets its own listener carrying the script type and field name
		 // passed to the dialog.
		 ExpressionListener expListener =
		 	new ExpressionListener(LtScriptTypes.DATETIME, "Trigger On");
		 triggerExpButton.addActionListener(expListener);

		 expListener = new ExpressionListener(LtScriptTypes.INTEGER, "Number");
		 numberExpButton.addActionListener(expListener);

		 expListener = new ExpressionListener(LtScriptTypes.DATETIME, "Until");
		 untilExpButton.addActionListener(expListener);

		 repeatCheck.addActionListener(new RepeatCheckListener());
		 memberCheck.addActionListener(new MemberCheckListener());
		 stateButton.addActionListener(new MemberListener());
		 segmentButton.addActionListener(new MemberListener());
		
		// Reset values
		reset();		
	}

	/**
	 * Returns the contents of the trigger on <code>JTextField</code>.
	 * @return the trigger
	 * @see #setTriggerOn
	 */
	public String getTriggerOn() {
		return triggerField.getText();
	}

	/**
	 * Sets the contents of the trigger on <code>JTextField</code>  to be the
	 * specified value.
	 * @param trigger the trigger
	 * @see #getTriggerOn
	 */
	public void setTriggerOn(String trigger) {
		triggerField.setText(trigger);
	}

	/**
	 * Returns <code>true</code> if repeat every was selected, <code>false</code>
	 * otherwise.
	 * @return the repeat every flag
	 *
	 * @see #setRepeatEverySelected
	 */
	public boolean isRepeatEverySelected() {
		return repeatCheck.isSelected();
	}
	
	/**
	 * Sets whether repeat every is selected or not.
	 * @param flag the flag
	 * @see #isRepeatEverySelected
	 */
	public void setRepeatEverySelected(boolean flag) {
		// setSelected fires no action event, so RepeatCheckListener does not run. This list must
		// match the one in that listener and in setEnabled.
		repeatCheck.setSelected(flag);

		numberLabel.setEnabled(flag);
		numberField.setEnabled(flag);
		numberExpButton.setEnabled(flag);
		unitLabel.setEnabled(flag);
		unitCombo.setEnabled(flag);
		untilLabel.setEnabled(flag);
		untilField.setEnabled(flag);
		untilExpButton.setEnabled(flag);
	}

	/**
	 * Returns the contents of the number <code>JTextField</code>.
	 * @return the number
	 * @see #setNumber
	 */
	public String getNumber() {
		return numberField.getText();
	}

	/**
	 * Sets the contents of the number <code>JTextField</code>  to be the
	 * specified value.
	 * @param number the number
	 * @see #getNumber
	 */
	public void setNumber(String number) {
		numberField.setText(number);
	}
	
	/**
	 * Returns the date unit.
	 * @return the unit
	 * @see #setUnit
	 */
	public String getUnit() {
		return (String)unitCombo.getSelectedItem();
	}
	 
	/**
	 * Sets the date unit to be the specifed value.
	 * @param unit the unit
	 * @see #getUnit
	 */
	public void setUnit(String unit) {
		unitCombo.setSelectedItem(unit);
	}
	
	/**
	 * Returns the contents of the until <code>JTextField</code>.
	 * @return the until
	 * @see #setUntil
	 */
	public String getUntil() {
		return untilField.getText();
	}

	/**
	 * Sets the contents of the until <code>JTextField</code>  to be the
	 * specified value.
	 * @param until the until
	 * @see #getUntil
	 */
	public void setUntil(String until) {
		untilField.setText(until);
	}
	
	/**
	 * Returns <code>true</code> if member of is selected, <code>false</code>
	 * otherwise.
	 * @return the member of flag
	 *
	 * @see #setMembershipSelected
	 */
	public boolean isMembershipSelected() {
		return memberCheck.isSelected();
	}
	
	/**
	 * Sets whether member of is selected or not.
	 * @param flag the flag
	 * @see #isMembershipSelected
	 */
	public void setMembershipSelected(boolean flag) {
		// As with repeat, the dependent controls are enabled here because setSelected does not
		// trigger MemberCheckListener.
		memberCheck.setSelected(flag);
		memberCombo.setEnabled(flag);
		stateButton.setEnabled(flag);
		segmentButton.setEnabled(flag);
	}

	/**
	 * Returns the state or segment name of the member.
	 * @return the member
	 * @see #setMember
	 */
	public String getMember() {
		return (String)memberCombo.getSelectedItem();
	}

	/**
	 * Sets the state or segment name of the member to be the specified value.
	 * @param member the member
	 * @see #getMember
	 */
	public void setMember(String member) {
		memberCombo.setSelectedItem(member);
	}

	/**
	 * Returns the member type (state or segment).
	 * @return the member type
	 * @see #setMemberType
	 */
	public String getMemberType() {
		// reset in the constructor selects stateButton, and a button group cannot be deselected by
		// clicking, so getSelection has a value here.
		return memberType.getSelection().getActionCommand(); 
	}

	/**
	 * Sets the member type.
	 * @param type the member type
	 * @see #getMemberType
	 */
	public void setMemberType(String type) {
		// A null type throws NullPointerException. Any value other than "state" (in any case)
		// selects segment.
		if (type.equalsIgnoreCase("state")) {
			stateButton.setSelected(true);
			// setSelected on a radio button fires no action event, so MemberListener does not run
			// and the combo is refilled here.
			updateStates();
		} else {
			segmentButton.setSelected(true);
			updateSegments();
		}
	}

	/**
	 * Resets the following defaults for this panel:
	 * <p>
	 * 1) On date and time to local current date and time formatted for display.<br>
	 * 2) Repeat every is unselected.<br>
	 * 3) Number of entites is 1.<br>
	 * 4) Date unit is the first of the available date units.<br>
	 * 5) Until date is empty.<br>
	 * 6) Mmebership is unselected.<br>
	 * 7) Member type is set to "state".<br>
	 * 8) First state is selected.
	 */
	public void reset() {
		// If the conversion throws, the trigger field keeps its previous text.
		try {
			triggerField.setText(ADUIUtil.convertToLtScriptDateTime(
				ADUIUtil.formatLocalDate(new Date())));
		} catch (ADUIInvalidDateTimeException e) {
			
		}

		setRepeatEverySelected(false);

		numberField.setText("1");
		// setSelectedIndex(0) throws on an empty combo, so the "dateUnits" list must hold at least
		// one entry.
		unitCombo.setSelectedIndex(0);
		untilField.setText("");

		setMembershipSelected(false);
		stateButton.setSelected(true);
		// The states list is filled after stateButton is selected. A previously chosen member
		// stays selected if it is a state name.
		updateStates();
		// Without any states the combo is empty and no index is set.
		if (memberCombo.getItemCount() > 0) {
			memberCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Fills the member combo with the state names, keeping the current
	 * selection if possible.
	 */
	public void updateStates() {
		BehaviorMap behaviorMap = app.getBehaviorMap();
		Vector names = ADUIUtil.arrayToVector(behaviorMap.getStateNames());

		// The selection is read before removeAllItems, because removing the items clears it.
		String item = (String)memberCombo.getSelectedItem();
		
		memberCombo.removeAllItems();
		for(int i=0; i<names.size(); i++) {
			memberCombo.addItem(names.get(i));
		}
		
		// If the old name is not in the new list, setSelectedItem leaves the first added name
		// selected. For example, old "A" with new names "B", "C" leaves "B" selected. State and
		// segment names share this combo, so a name survives a switch only if it exists in both
		// lists.
		if (!ADUIUtil.isEmpty(item)) {
			memberCombo.setSelectedItem(item);
		}
	}

	/**
	 * Fills the member combo with the segment names, keeping the current
	 * selection if possible.
	 */
	public void updateSegments() {
		SegmentManager segManager = app.getSegmentManager();
		Vector names = ADUIUtil.arrayToVector(segManager.getSegmentNames());
		
		String item = (String)memberCombo.getSelectedItem();
		
		memberCombo.removeAllItems();
		for(int i=0; i<names.size(); i++) {
			memberCombo.addItem(names.get(i));
		}
		
		if (!ADUIUtil.isEmpty(item)) {
			memberCombo.setSelectedItem(item);
		}
	}
	
	/**
	 * This method enables or disables all the components in this panel.
	 * @param flag true or false
	 */
	public void setEnabled(boolean flag) {

		// Every direct child is set to the flag first. The checks below then turn off again the
		// fields whose checkbox is cleared, so enabling the panel keeps them disabled.
		int numComponents = getComponentCount();
		for(int i=0; i<numComponents; i++) {
			getComponent(i).setEnabled(flag);
		}
		
		if (!repeatCheck.isSelected()) {
			numberLabel.setEnabled(false);
			numberField.setEnabled(false);
			numberExpButton.setEnabled(false);
			unitLabel.setEnabled(false);
			unitCombo.setEnabled(false);
			untilLabel.setEnabled(false);
			untilField.setEnabled(false);
			untilExpButton.setEnabled(false);
		}
		
		if (!memberCheck.isSelected()) {
			memberCombo.setEnabled(false);
			stateButton.setEnabled(false);
			segmentButton.setEnabled(false);
		}

		// This runs for both true and false, so the trigger-once option of the output panel is
		// always disabled.
		outputParamsPanel.setTriggerOnceEnabled(false);
	}

	/**
	 * Sets the application used by this panel.
	 * @param app the application
	 */
	public void setApplication(Application app) {
		// The member combo keeps names from the previous application until updateStates or
		// updateSegments runs.
		this.app = app;
	}

	/**
	 * This class represents the listener for events generated by the expression
	 * buttons.
	 *
	 */
	public class ExpressionListener implements ActionListener
	{
		LtScriptTypes type;
		String field;
		/**
		 * With the no-argument constructor, check stays false and type and field stay null when
		 * passed to the dialog.
		 */
		boolean check = false;

	    /**
	     * Constructs a new <code>ExpressionListener</code>.
	     */
		public ExpressionListener() {
		}

	    /**
	     * Constructs a new <code>ExpressionListener</code>.
	     */
		public ExpressionListener(LtScriptTypes type, String field) {
			this.type = type;
			this.field = field;
			check = true;
		}

	    /**
	     * Pops up a <code>DefExpressionDialog</code> to allow the user to specify
	     * the expression for a field.
	     * @param e the event object
	     */
		public void actionPerformed(ActionEvent e) {
			// The dialog opens only when both of these static checks pass; otherwise the click
			// does nothing.
			if (ADUI.getTag() != 2 || !ADUI.getPanel()) {
				return;
			}
			
			// Passing true makes the dialog modal, so setVisible below blocks until the user
			// closes it, and hasChanged is read only after that.
			DefExpressionDialog dialog = new DefExpressionDialog(ADUIUtil.getOwnerFrame(getParent()),
										   	  					 true,
										   	  					 app,
														      	 check,
														      	 type,
														      	 field);
			Object obj = e.getSource();
			String expression;
		
			// Any source other than the trigger or number button is treated as the until button,
			// so a fourth expression button would need its own branch here and below.
			if (obj == triggerExpButton) {
				expression = triggerField.getText();
			}
			else if (obj == numberExpButton) {
				expression = numberField.getText();
			}
			else {
				expression = untilField.getText();
			}
	
			dialog.setExpression(expression);
			dialog.pack();
			dialog.setVisible(true);
			dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
			if (dialog.hasChanged()) {
				expression = dialog.getExpression();

				if (obj == triggerExpButton) {
					triggerField.setText(expression);
				}
				else if (obj == numberExpButton) {
					numberField.setText(expression);
				}
				else {
					untilField.setText(expression);
				}
			}	

			// The dialog is disposed whether or not the expression changed.
			dialog.dispose();
		}
	}	

	/**
	 * This class represents the listener for events generated by the repeat
	 * every checkbox.
	 *
	 */
	public class RepeatCheckListener implements ActionListener
	{
		/**
		 * Constructs a new <code>RepeatCheckListener</code>.
		 */
		public RepeatCheckListener() {
		}

		/**
		 * Sets whether or not the fields controlling repeat every are enabled or not.
		 * @param e the event object
		 */
		public void actionPerformed(ActionEvent e) {

			boolean flag;
			
			if (repeatCheck.isSelected()) {
				flag = true;
			}
			else {
				flag = false;
			}	

			numberLabel.setEnabled(flag);
			numberField.setEnabled(flag);
			numberExpButton.setEnabled(flag);
			unitLabel.setEnabled(flag);
			unitCombo.setEnabled(flag);
			untilLabel.setEnabled(flag);
			untilField.setEnabled(flag);
			untilExpButton.setEnabled(flag);
		}
	}	

	/**
	 * This class represents the listener for events generated by the member of
	 * checkbox.
	 *
	 */
	public class MemberCheckListener implements ActionListener
	{
		/**
		 * Constructs a new <code>MemberCheckListener</code>.
		 */
		public MemberCheckListener() {
		}

		/**
		 * Sets whether the member combo and member type radio buttons are enabled
		 * or not.
		 * @param e the event object
		 */
		public void actionPerformed(ActionEvent e) {

			boolean flag;

			if (memberCheck.isSelected()) {
				flag = true;
			}
			else {
				flag = false;
			}	

			memberCombo.setEnabled(flag);
			stateButton.setEnabled(flag);
			segmentButton.setEnabled(flag);
		}
	}	

	/**
	 * This class represents the listener for events generated by the member of
	 * radio buttons.
	 *
	 */
	public class MemberListener implements ActionListener
	{
		/**
		 * Constructs a new <code>MemberListener</code>.
		 */
		public MemberListener() {
		}

		/**
		 * Updates the combo depending on what radio button was selected.
		 * @param e the event object
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == stateButton) {
				updateStates();
			}
			else {
				updateSegments();
			}	
		}
	}	
	
}
