/*
 * Shows and edits one event trigger definition of an Application as one of three kinds:
 * behavior-based, transaction-based or time-based. Radio buttons pick the kind, and only the
 * matching subpanel is enabled. updateEventTriggerDefPanel reads a stored definition, classifies
 * it by its criteria type and the text of its first boolean expression, and fills the matching
 * subpanel, using parseExpression to split the stored text. updateEventTriggerDef goes the other
 * way: it stores the application, then rebuilds filters, criteria and expression text from the
 * selected subpanel with MessageFormat. The selected button's action command is the shared state
 * that decides which path runs in both directions.
 */
package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.BooleanExpression;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.DataModel;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adc.triggers.AnyChangeCriteria;
import com.brirelio.adc.triggers.BooleanValueCriteria;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypes;
import com.brirelio.adc.triggers.Criteria;
import com.brirelio.adc.triggers.EventTriggerCriteriaTypes;
import com.brirelio.adc.triggers.EventTriggerDefinition;
import com.brirelio.adc.triggers.EventTriggerManager;
import com.brirelio.adc.triggers.Filter;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adc.triggers.MembershipCriteria;
import com.brirelio.adc.triggers.SegmentFilter;
import com.brirelio.adc.triggers.SegmentMembershipCriteria;
import com.brirelio.adc.triggers.StateFilter;
import com.brirelio.adc.triggers.StateMembershipCriteria;
import com.brirelio.adc.triggers.TriggerOnTypes;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Panel displays the current event trigger definition.
 */
public class EventTriggerDefinitionPanel extends JPanel
{
	/**
	 * Source of the trigger manager, validator and data model used by every read and write;
	 * setApplication replaces it and passes it on to the three subpanels.
	 */
	private Application app;
	/**
	 * Shared with the subpanels; its trigger-once box chooses FALSETOTRUE over TRUE for behavior
	 * and transaction criteria, and it is set back from stored definitions.
	 */
	private OutputParametersPanel outputParamsPanel;
	private JLabel titleLabel;
	/**
	 * Holds the displayed trigger name that getName and setName expose; it is kept apart from
	 * currentTriggerName.
	 */
	private JLabel etNameLabel;
	/**
	 * The selection's action command ("behavior", "xaction" or "time") is the single switch for
	 * which subpanel is enabled and which update path runs.
	 */
	private ButtonGroup buttonGroup;
	private JRadioButton behaviorButton;
	private JRadioButton xactionButton;
	private JRadioButton timeButton;
	private BehaviorBasedPanel behaviorPanel;
	private TransactionBasedPanel xactionPanel;
	private TimeBasedPanel timePanel;
	/**
	 * Stays null until setTriggerName is called; the no-argument updateEventTriggerDef does
	 * nothing while it is null.
	 */
	private String currentTriggerName = null;

	public EventTriggerDefinitionPanel(Application app, OutputParametersPanel outputParamsPanel) {
		this.app = app;
		this.outputParamsPanel = outputParamsPanel;

		// Create an etched border and a border for padding
		EtchedBorder outerBorder = new EtchedBorder();
		EmptyBorder innerBorder = new EmptyBorder(5, 5, 5, 5);
		setBorder(new CompoundBorder(outerBorder, innerBorder));

		// Setup gridbag layout
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every component, so each field changed for one
		// component (gridwidth, insets) must be set back before the next;
		// GridBagLayout.setConstraints stores a copy.
		GridBagConstraints cons = new GridBagConstraints();
		setLayout(gridbag);

		// TITLE PANEL
		cons.anchor = GridBagConstraints.NORTHWEST;
		cons.fill = GridBagConstraints.NONE;

		cons.gridx = 0;
		cons.gridy = 0;
		// The title row starts the grid; the buttons sit in columns 0, 2 and 4 of row 1, with
		// their subpanels directly below in row 2.
		cons.gridwidth = 4;
		JPanel titlePanel = new JPanel();
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
		titleLabel = new JLabel(ADUIUtil.getMessageString("defTriggerTitle"));
		titlePanel.add(titleLabel);
		etNameLabel = new JLabel();
		titlePanel.add(etNameLabel);
		gridbag.setConstraints(titlePanel, cons);
		add(titlePanel);

		// BUTTONS PANEL
		cons.gridx = 0;
		cons.gridy = 1;
		// Set back from the title's width of 4 so that each button takes a single column.
		cons.gridwidth = 1;
		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));

		// Add first button
		buttonGroup = new ButtonGroup();
		behaviorButton = new JRadioButton(ADUIUtil.getMessageString("behaviorBased"));
		// These command strings are compared literally in updateEventTriggerDef and
		// ButtonsListener, so a renamed command must be renamed there too.
		behaviorButton.setActionCommand("behavior");
		buttonGroup.add(behaviorButton);
		gridbag.setConstraints(behaviorButton, cons);
		add(behaviorButton);

		// Add second button
		xactionButton = new JRadioButton(ADUIUtil.getMessageString("xactionBased"));
		xactionButton.setActionCommand("xaction");
		buttonGroup.add(xactionButton);
		cons.gridx = 2;
		gridbag.setConstraints(xactionButton, cons);
		add(xactionButton);

		// Add third button
		timeButton = new JRadioButton(ADUIUtil.getMessageString("timeBased"));
		timeButton.setActionCommand("time");
		buttonGroup.add(timeButton);
		cons.gridx = 4;
		gridbag.setConstraints(timeButton, cons);
		add(timeButton);

		// BEHAVIOR PANEL
		cons.gridx = 0;
		cons.gridy = 2;
		cons.gridwidth = 1;
		behaviorPanel = new BehaviorBasedPanel(app, outputParamsPanel);
		gridbag.setConstraints(behaviorPanel, cons);
		add(behaviorPanel);

		// SEPARATION LINE LABEL
		JLabel line1 = new JLabel(new LineIcon(1, 180));
		cons.gridx = 1;
		// Separators get 5 pixels of horizontal inset; the following subpanel sets the insets back
		// to zero because cons is shared.
		cons.insets = new Insets(0, 5, 0, 5);
		gridbag.setConstraints(line1, cons);
		add(line1);

		// TRANSACTION PANEL
		xactionPanel = new TransactionBasedPanel(app, outputParamsPanel);
		cons.gridx = 2;
		cons.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(xactionPanel, cons);
		add(xactionPanel);

		// SEPARATION LINE LABEL
		JLabel line2 = new JLabel(new LineIcon(1, 180));
		cons.gridx = 3;
		cons.insets = new Insets(0, 5, 0, 5);
		gridbag.setConstraints(line2, cons);
		add(line2);

		// TIME PANEL
		timePanel = new TimeBasedPanel(app, outputParamsPanel);
		cons.gridx = 4;
		cons.insets = new Insets(0, 0, 0, 0);
		gridbag.setConstraints(timePanel, cons);
		add(timePanel);

		// Create buttons listener
		ButtonsListener listener = new ButtonsListener();
		behaviorButton.addActionListener(listener);
		xactionButton.addActionListener(listener);
		timeButton.addActionListener(listener);

		// Must run last, once all subpanels and buttons exist; it selects the behavior button,
		// which also guarantees the group has a selection from now on.
		reset();
	}
	/**
	 * Get the name of the current event trigger definition
	 * @return the event trigger definition name
	 */
	public String getName()
	{
		// This overrides Component.getName, so anything that asks this panel for its component
		// name gets the trigger label text.
		return etNameLabel.getText();
	}
	/**
	 * Set the name of the current event trigger definition
	 * @param name the event trigger definition name
	 */
	public void setName(String name)
	{
		// This overrides Component.setName, so setting the component name changes the visible
		// trigger label.
		etNameLabel.setText(name);
	}
	/**
	 * Enable or disable the panel components
	 * @param enabled if true, enable the components, otherwise,disable them
	 */
	public void setEnabled(boolean enabled)
	{
		titleLabel.setEnabled(enabled);
		behaviorButton.setEnabled(enabled);
		xactionButton.setEnabled(enabled);
		timeButton.setEnabled(enabled);
		// Each subpanel is enabled only when enabled is true and its own button is selected, so at
		// most one subpanel ends up enabled.
		behaviorPanel.setEnabled(enabled && behaviorButton.isSelected());
		xactionPanel.setEnabled(enabled && xactionButton.isSelected());
		timePanel.setEnabled(enabled && timeButton.isSelected());
	}
	/**
	 * Set the trigger name
	 * @param name the trigger name
	 */
	public void setTriggerName(String name) {
		// Only records the name for the no-argument updateEventTriggerDef; it neither changes the
		// label nor loads the definition.
		currentTriggerName = name;
	}
	/**
	 * Reset panel components to their initial state.
	 */
	public void reset() {
		behaviorPanel.reset();
		xactionPanel.reset();
		timePanel.reset();

		// JToggleButton.setSelected fires no ActionEvent, so ButtonsListener does not run; the
		// subpanels are enabled and disabled by hand just below.
		behaviorButton.setSelected(true);
		behaviorPanel.setEnabled(true);
		xactionPanel.setEnabled(false);
		timePanel.setEnabled(false);
		// The trigger-once box is both disabled and cleared, so a newly shown definition starts
		// with TRUE criteria unless the stored type says otherwise.
		outputParamsPanel.setTriggerOnceEnabled(false);
		outputParamsPanel.setTriggerOnceSelected(false);
	}
	/**
	 * This is called when there is a change in the UI panel for the current
	 * event trigger definition. This method will update the event trigger definition
	 * based on panel user selections.
	 */
	public void updateEventTriggerDef(String name) {
		// save current application changes
		try {
			// The application is stored before any change, so restoreApplication in the catch
			// block can roll back a write that fails with ADCException.
			ADUIUtil.storeApplication(app);
			// get the appropriate object
			EventTriggerManager triggerManager = app.getEventTriggerManager();
			// Each update helper returns at once if this is null, leaving the definition
			// untouched.
			EventTriggerDefinition triggerDef = triggerManager.findEventTriggerDefinitionByName(name);

			// The constructor's reset selected a button, so getSelection has a model here; any
			// command other than "behavior" or "xaction" takes the time path.
			String selectedButton = buttonGroup.getSelection().getActionCommand();
			if (selectedButton.equals("behavior")) {
				updateBehaviorBasedTrigger(triggerDef);
			}
			else if (selectedButton.equals("xaction")) {
				updateTransactionBasedTrigger(triggerDef);
			}
			else {
				updateTimeBasedTrigger(triggerDef);
			}
		}
		catch(ADCException e) {
			ADUIUtil.showErrorMessage(this, e.toString());
			ADUIUtil.restoreApplication();
		}
	}
	/**
	 * Update the behavior based event trigger definition.
	 */
	private void updateBehaviorBasedTrigger(EventTriggerDefinition triggerDef) throws ADCException {
		if (triggerDef == null) {
			return;
		}
		String memberType = behaviorPanel.getMemberType();
		String member = behaviorPanel.getMember();
		String condition = behaviorPanel.getCondition();

		// remember whether TriggerOn was null so it can be restored afterwards
		boolean nullTriggerOn = false;
		// If TriggerOn was null on entry, it is set back to null at the end of the method,
		// whatever the create calls below left behind.
		if (triggerDef.getTriggerOn() == null) {
			nullTriggerOn = true;
		}
		// If user choose On Entry or On Exit, create a MembershipCriteria
		// Else If user choose "Time In", create a BooleanValueCriteria
		if (!condition.equals("Time In")) {
			if (ADUIUtil.isEmpty(member)) {
				member = "";
			}
			MembershipCriteria o;
			// Only the exact string "state" selects state membership; any other member type is
			// treated as a segment.
			if (memberType.equals("state")) {
				o = (MembershipCriteria)triggerDef.createStateMembershipCriteria(member);
			}
			else {
				o = (MembershipCriteria)triggerDef.createSegmentMembershipCriteria(member);
			}
			if (condition.equals("On Entry")) {
				o.setMembershipChange(MembershipChangeTypes.ENTER);
			}
			else {
				o.setMembershipChange(MembershipChangeTypes.EXIT);
			}
		}
		else {
			BooleanExpression triggerExpression;
			String value = behaviorPanel.getValue();

			// Invalid values are reset to 1
			if (ADUIValidation.isInteger(value)) {
				if (!ADUIValidation.isPositiveInteger(value)) {
					value = "1";
					behaviorPanel.setValue(value);
					throw new ADUIException(ADUIValidation.createMessage("positiveIntegerWithReset", new String[] {"Value"}));
				}
			}
			else if (ADUIValidation.isDigit(value)) { // too large for an integer
				value = "1";
				behaviorPanel.setValue(value);
				// The message gets the number from the code appended after a space.
				throw new ADUIException(ADUIValidation.createMessage("largeInteger", new String[] {"Value"}) + " " + 2147483646);
			}
			else {
				boolean isValid = app.getADCValidator().getADCEventTriggersValidator().testExpression(value, LtScriptTypes.INTEGER);
				if (!isValid) {
					value = "1";
					behaviorPanel.setValue(value);
					throw new ADUIException(ADUIValidation.createMessage("positiveIntegerWithReset", new String[] {"Value"}));
				}
			}
			if (ADUIUtil.isEmpty(member)) {
				member = "";
			}
			// The filter limits the Time In criteria to the chosen state or segment, while the
			// member name also appears inside the TimeIn call below.
			if (memberType.equals("state")) {
				triggerDef.createStateFilter(member);
			}
			else {
				triggerDef.createSegmentFilter(member);
			}
			BooleanValueCriteria booleanValue = triggerDef.createBooleanValueCriteria();
			// With trigger-once selected, the criteria type is FALSETOTRUE; otherwise it is TRUE,
			// and updateBehaviorBasedTriggerPanel maps the type back to the checkbox the same way.
			if (outputParamsPanel.isTriggerOnceSelected()) {
				booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.FALSETOTRUE);
			}
			else {
				booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.TRUE);
			}
			triggerExpression = booleanValue.createBooleanTriggerExpression();
			String operator = behaviorPanel.getOperator();
			String unit = behaviorPanel.getUnit();
			Object[] args = {member, unit, operator, value};
			String pattern = "TimeIn({0}, {1}) {2} {3};";
			// For example, member "Gold", unit "Days", operator ">" and value "30" give
			// "TimeIn(Gold, Days) > 30;". The reader takes the unit from between the comma and
			// ')'. All arguments are Strings, so MessageFormat inserts them unchanged.
			String expression = MessageFormat.format(pattern, args);
			triggerExpression.setText(expression);
		}
		if (nullTriggerOn) triggerDef.setTriggerOn(null);
	}
	/**
	 * Update the transaction based event trigger definition.
	 */
	private void updateTransactionBasedTrigger(EventTriggerDefinition triggerDef) throws ADCException {
		if (triggerDef == null) {
			return;
		}
		String operator = xactionPanel.getOperator();

		// Every transaction-based write sets this TriggerOn type, whatever the subpanel holds.
		triggerDef.setTriggerOn(TriggerOnTypes.EITHERTRANSACTIONORTIME);

		// With membership checked, a state or segment filter is created; unchecked, any existing
		// filter is removed.
		if (xactionPanel.isMembershipSelected()) {
			String memberType = xactionPanel.getMemberType();
			String member = xactionPanel.getMember();
			if (ADUIUtil.isEmpty(member)) {
				member = "";
			}
			if (memberType.equals("state")) {
				triggerDef.createStateFilter(member);
			}
			else {
				triggerDef.createSegmentFilter(member);
			}
		}
		else {
			triggerDef.removeFilter();
		}

		// if user choose "Any Change", create an AnyChangeCriteria;
		// else, create a BooleanValueCriteria
		BooleanExpression triggerExpression;
		// Any Change stores only the member; a function gets "()" appended, so "Score" becomes
		// "Score();" and variable "Balance" becomes "Balance;". The reader treats a '(' as meaning
		// function.
		if (operator.equals("Any Change")) {
			String expMember = xactionPanel.getExpressionMember();
			if (xactionPanel.getExpressionMemberType().equals("function")) {
				expMember = expMember + "()";
			}
			triggerDef.createAnyChangeCriteria(expMember + ";");
		}
		else {
			BooleanValueCriteria booleanValue = triggerDef.createBooleanValueCriteria();

			// Same trigger-once mapping as in the behavior path: checked gives FALSETOTRUE,
			// unchecked gives TRUE.
			if (outputParamsPanel.isTriggerOnceSelected()) {
				booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.FALSETOTRUE);
			}
			else {
				booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.TRUE);
			}
			triggerExpression = booleanValue.createBooleanTriggerExpression();

			String expMember = xactionPanel.getExpressionMember();
			String value = xactionPanel.getValue();
			if (xactionPanel.getExpressionMemberType().equals("function")) {
				expMember = expMember + "()";
			}
			Object[] args = {expMember, operator, value};
			String pattern = "{0} {1} {2};";
			// For example, member "Balance", operator ">" and value "100" give "Balance > 100;",
			// which the reader splits back with parseExpression.
			String expression = MessageFormat.format(pattern, args);
			triggerExpression.setText(expression);
		}
	}
	/**
	 * Update the time based event trigger definition.
	 */
	private void updateTimeBasedTrigger(EventTriggerDefinition triggerDef) throws ADCException {
		// return if no event trigger has been selected
		if (triggerDef == null) {
			return;
		}
		// Every time-based write sets this TriggerOn type.
		triggerDef.setTriggerOn(TriggerOnTypes.TIMEONLY);

		if (timePanel.isMembershipSelected()) {
			String memberType = timePanel.getMemberType();
			String member = timePanel.getMember();
			if (ADUIUtil.isEmpty(member)) {
				member = "";
			}
			if (memberType.equals("state")) {
				triggerDef.createStateFilter(member);
			}
			else {
				triggerDef.createSegmentFilter(member);
			}
		}
		else {
			triggerDef.removeFilter();
		}

		// need to create a BooleanValueCriteria and set its criteria type based on "Repeat Every" option
		// [1] IMEvaluationTime >= trigger on
		BooleanValueCriteria booleanValue = triggerDef.createBooleanValueCriteria();
		String triggerOn = timePanel.getTriggerOn();
		// An invalid trigger-on date takes its message from the second-to-last conflict list entry
		// when the list holds at least two; the field is reset to today's date in script form
		// before the exception is thrown.
		boolean isValid = app.getADCValidator().getADCEventTriggersValidator().testExpression(triggerOn, LtScriptTypes.DATETIME);
		if (!isValid) {
			Vector v = ApplicationBuilder.getConflictHandler().getList();
			String message = "";
			if (v.size() >= 2) {
				ADCException exp = (ADCException)v.elementAt(v.size() - 2);
				message = exp.getMessage();
			}
			triggerOn = ADUIUtil.convertToLtScriptDateTime(ADUIUtil.formatLocalDate(new Date()));
			timePanel.setTriggerOn(triggerOn);
			throw new ADUIException(ADUIValidation.createMessage("invalidDateTimeWithReset", new String[] {"Trigger On", message}));
		}
		Object[] args = {"IMEvaluationTime", triggerOn};
		String pattern = "{0} >= {1};";
		// For a trigger-on text T this gives "IMEvaluationTime >= T;"; the leading
		// "IMEvaluationTime" is what makes updateEventTriggerDefPanel classify the definition as
		// time-based.
		String expression = MessageFormat.format(pattern, args);
		BooleanExpression triggerExpression = booleanValue.createBooleanTriggerExpression();
		triggerExpression.setText(expression);

		// Without repeat, only expression 0 exists.
		if (!timePanel.isRepeatEverySelected()) {
			// not repeating: fire only on the false-to-true transition
			booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.FALSETOTRUE);
		}
		else {
			String number = timePanel.getNumber();
			// A non-positive integer is reset to "1"; any other text, including an all-digit
			// number too large for an int, goes to the validator as an integer expression.
			if (ADUIValidation.isInteger(number)) {
				if (!ADUIValidation.isPositiveInteger(number)) {
					number = "1";
					timePanel.setNumber(number);
					throw new ADUIException(ADUIValidation.createMessage("positiveIntegerWithReset", new String[] {"Number"}));
				}
			}
			else {
				isValid = app.getADCValidator().getADCEventTriggersValidator().testExpression(number, LtScriptTypes.INTEGER);
				if (!isValid) {
					number = "1";
					timePanel.setNumber(number);
					throw new ADUIException(ADUIValidation.createMessage("positiveIntegerWithReset", new String[] {"Number"}));
				}
			}
			booleanValue.setBooleanValueCriteriaType(BooleanValueCriteriaTypes.TRUE);
			String unit = timePanel.getUnit();
			String until = timePanel.getUntil();

			// [2] Math.Mod(TimeDiff(u, IMEvaluationTime, trigger on), n) = 0
			args = new Object[] {unit, "IMEvaluationTime", triggerOn, number};
			pattern = "Math.Mod(TimeDiff({0}, {1}, {2}), {3}) = 0;";
			// With unit "Hours", trigger-on T and number "6" this gives "Math.Mod(TimeDiff(Hours,
			// IMEvaluationTime, T), 6) = 0;". The reader pulls "Hours" and "6" back out of this
			// exact shape.
			expression = MessageFormat.format(pattern, args);
			triggerExpression = booleanValue.createBooleanTriggerExpression();
			triggerExpression.setText(expression);

			// [3] TimeAdd(Days, -1, IMEvaluationTime) < trigger on OR
			//     TimeDiff(u, IMEvaluationTime, trigger on) >
			//     TimeDiff(u, TimeAdd(Days, -1, IMEvaluationTime), trigger on)
			args = new Object[] {"IMEvaluationTime", triggerOn, unit};
			pattern = "TimeAdd(Days, -1, {0}) < {1} OR TimeDiff({2}, {0}, {1}) > "
					+ "TimeDiff({2}, TimeAdd(Days, -1, {0}), {1});";
			// MessageFormat replaces each occurrence of a placeholder, so {0} and {1} each appear
			// several times. The reader only counts this expression toward the size check and
			// never parses it.
			expression = MessageFormat.format(pattern, args);
			triggerExpression = booleanValue.createBooleanTriggerExpression();
			triggerExpression.setText(expression);

			// Until is optional and is not validated here; with an empty value only three
			// expressions exist, and the reader checks for four before reading it.
			if (!ADUIUtil.isEmpty(until)) {
				// [4] IMEvaluationTime < until
				args = new Object[] {"IMEvaluationTime", until};
				pattern = "{0} < {1};";
				expression = MessageFormat.format(pattern, args);
				triggerExpression = booleanValue.createBooleanTriggerExpression();
				triggerExpression.setText(expression);
			}
		}
	}
	/**
	 * This is called when user selects an event trigger definition to display.
	 * @param name the trigger name
	 */
	public void updateEventTriggerDefPanel(String name) {
		// A null name changes nothing, not even the label; otherwise everything is reset first, so
		// a definition without criteria shows the behavior defaults.
		if (name == null) return;
		etNameLabel.setText(name);
		reset();
		try {
			// get the appropriate object
			EventTriggerManager triggerManager = app.getEventTriggerManager();
			EventTriggerDefinition triggerDef = triggerManager.findEventTriggerDefinitionByName(name);
			Criteria criteria = triggerDef.getCriteria();
			if (criteria == null) return;
			EventTriggerCriteriaTypes criteriaType = criteria.getType();
			// Default 0 is behavior. ANY_CHANGE gives 1. For BOOLEAN_VALUE, the trimmed first
			// expression decides: "TimeIn..." stays 0, "IMEvaluationTime..." gives 2, and any
			// other non-empty text, such as "Balance > 100;", gives 1. No expressions, empty text,
			// and every other criteria type stay 0.
			int triggerType = 0;
			if (criteriaType.equals(EventTriggerCriteriaTypes.ANY_CHANGE)) {
				triggerType = 1;
			}
			else if (criteriaType.equals(EventTriggerCriteriaTypes.BOOLEAN_VALUE)) {
				BooleanValueCriteria booleanValue = (BooleanValueCriteria)criteria;
				if (booleanValue.size() > 0) {
					BooleanExpression triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(0);
					String expression = triggerExpression.getText();
					if (!ADUIUtil.isEmpty(expression)) {
						expression = expression.trim();
						// check to see if this is a time-in event
						if (!expression.startsWith("TimeIn")) {
							// check to see if this is a time-based trigger
							if (expression.startsWith("IMEvaluationTime")) {
								triggerType = 2;
							}
							else {
								triggerType = 1;
							}
						}
					}
				}
			}
			switch (triggerType) {
			case 0: // behavior based event trigger
				// setSelected fires no ActionEvent, so each case sets the subpanel enabling itself
				// before filling the fields.
				behaviorButton.setSelected(true);
				behaviorPanel.setEnabled(true);
				xactionPanel.setEnabled(false);
				timePanel.setEnabled(false);
				updateBehaviorBasedTriggerPanel(triggerDef);
				break;
			case 1: // transaction based event trigger
				xactionButton.setSelected(true);
				behaviorPanel.setEnabled(false);
				xactionPanel.setEnabled(true);
				timePanel.setEnabled(false);
				updateTransactionBasedTriggerPanel(triggerDef);
				break;
			case 2: // time based event trigger
				timeButton.setSelected(true);
				behaviorPanel.setEnabled(false);
				xactionPanel.setEnabled(false);
				timePanel.setEnabled(true);
				updateTimeBasedTriggerPanel(triggerDef);
				break;
			default:
				break;
			}
		}
		catch (ADCException e) {
			ADUIUtil.showErrorMessage(this, e.toString());
		}
	}
	/**
	 * Refreshes each subpanel's item list for its current member type; for the transaction
	 * subpanel, only "variable" refreshes variables, and any other expression type refreshes
	 * functions.
	 */
	public void updateDataItems() {
		if (behaviorPanel.getMemberType().equals("state")) {
			behaviorPanel.updateStates();
		}
		else {
			behaviorPanel.updateSegments();
		}
		if (xactionPanel.getExpressionMemberType().equals("variable")) {
			xactionPanel.updateVariables();
		}
		else {
			xactionPanel.updateFunctions();
		}
		if (xactionPanel.getMemberType().equals("state")) {
			xactionPanel.updateStates();
		}
		else {
			xactionPanel.updateSegments();
		}
		if (timePanel.getMemberType().equals("state")) {
			timePanel.updateStates();
		}
		else {
			timePanel.updateSegments();
		}
	}
	/**
	 * Only subpanels currently set to "segment" are refreshed; the others keep their lists.
	 */
	public void updateSegmentItems() {
		if (behaviorPanel.getMemberType().equals("segment")) {
			behaviorPanel.updateSegments();
		}
		if (xactionPanel.getMemberType().equals("segment")) {
			xactionPanel.updateSegments();
		}
		if (timePanel.getMemberType().equals("segment")) {
			timePanel.updateSegments();
		}
	}
	/**
	 * Update the current event trigger definition and validate the application.
	 */
	public void updateEventTriggerDef() {
		if (currentTriggerName == null) return;
		updateEventTriggerDef(currentTriggerName);
		// Cleared after the write, so conflicts logged while building the definition are dropped
		// before the whole application is validated.
		ApplicationBuilder.getConflictHandler().resetList();
		try {
			app.validate();
		}
		catch(ADCException ex) {
			ADUIUtil.showErrorMessage(this, ex.toString());
			return;
		}
		// A non-empty conflict list after validation opens the conflict list view instead of an
		// error message.
		if (!(ApplicationBuilder.getConflictHandler().getList().isEmpty())) {
			ADUI.showConflictList();
			return;
		}
	}
	private void updateBehaviorBasedTriggerPanel(EventTriggerDefinition triggerDef) throws ADCException {
		MembershipCriteria membership;
		Criteria criteria = triggerDef.getCriteria();
		// Only MEMBERSHIP criteria skip the Time In handling; any other type reaching here is read
		// as a BooleanValueCriteria.
		EventTriggerCriteriaTypes criteriaType = criteria.getType();
		boolean isTimeIn = true;

		if (criteriaType.equals(EventTriggerCriteriaTypes.MEMBERSHIP)) {
			isTimeIn = false;

			membership = (MembershipCriteria)criteria;
			MembershipChangeTypes membershipChange = membership.getMembershipChange();

			if (membershipChange.equals(MembershipChangeTypes.ENTER))
				behaviorPanel.setCondition("On Entry");
			else
				behaviorPanel.setCondition("On Exit");

			// Membership criteria that are not state criteria are cast to
			// SegmentMembershipCriteria.
			if (membership instanceof StateMembershipCriteria) {
				behaviorPanel.setMemberType("state");
				behaviorPanel.setMember(((StateMembershipCriteria)membership).getStateRef());
			}
			else {
				behaviorPanel.setMemberType("segment");
				behaviorPanel.setMember(((SegmentMembershipCriteria)membership).getSegmentRef());
			}
		}
		if (isTimeIn) {
			behaviorPanel.setCondition("Time In");
			BooleanValueCriteria booleanValue = (BooleanValueCriteria)criteria;

			// A missing filter leaves the member type and member as reset set them.
			Filter filter = triggerDef.getFilter();
			if (filter != null) {
				if (filter instanceof StateFilter) {
					behaviorPanel.setMemberType("state");
					behaviorPanel.setMember(((StateFilter)filter).getFilterState());
				}
				else {
					behaviorPanel.setMemberType("segment");
					behaviorPanel.setMember(((SegmentFilter)filter).getFilterSegment());
				}
			}
			// set output parameters panel
			BooleanValueCriteriaTypes valueType = booleanValue.getBooleanValueCriteriaType();
			if (valueType.equals(BooleanValueCriteriaTypes.FALSETOTRUE))
				outputParamsPanel.setTriggerOnceSelected(true);
			else
				outputParamsPanel.setTriggerOnceSelected(false);

			BooleanExpression triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(0);
			String expression = triggerExpression.getText();
			if (!ADUIUtil.isEmpty(expression)) {
				String unit = null, operator = null, value = null;
				String unitPart;

				// "TimeIn(Gold, Days) > 30;" parses to "TimeIn(Gold, Days)", ">" and "30".
				String[] tokens = parseExpression(expression);
				unitPart = tokens[0];
				operator = tokens[1];
				value = tokens[2];

				int commaIndex = unitPart.indexOf(',');
				int parIndex = unitPart.indexOf(')');
				try {
					// The unit is the text between the first comma and the first ')', giving
					// "Days" here; without a ')' the substring throws and the unit falls back to
					// "Days".
					unit = unitPart.substring(commaIndex + 1, parIndex);
					unit = unit.trim();
				}
				catch (Exception e) {
					unit = "Days";
				}
				behaviorPanel.setUnit(unit);
				behaviorPanel.setOperator(operator);
				behaviorPanel.setValue(value);
			}
		}
	}
	private void updateTransactionBasedTriggerPanel(EventTriggerDefinition triggerDef) throws ADCException {
		Criteria criteria = triggerDef.getCriteria();
		EventTriggerCriteriaTypes criteriaType = criteria.getType();
		if (criteriaType.equals(EventTriggerCriteriaTypes.ANY_CHANGE)) {
			xactionPanel.setOperator("Any Change");
			// The stored text has its semicolon removed first, so "Score();" becomes "Score()" and
			// yields the function name "Score".
			String expression = ((AnyChangeCriteria)criteria).getTriggerExpression().getText();
			expression = ADUIUtil.removeSemicolon(expression);
			if (expression.indexOf("(") != -1) {
				xactionPanel.setExpressionMemberType("function");
				xactionPanel.setExpressionMember(expression.substring(0, expression.indexOf("(")));
			}
			else {
				xactionPanel.setExpressionMemberType("variable");
				xactionPanel.setExpressionMember(expression);
			}
		}
		else {
			BooleanValueCriteria booleanValue = (BooleanValueCriteria)criteria;
			// set output parameters panel
			BooleanValueCriteriaTypes valueType = booleanValue.getBooleanValueCriteriaType();
			if (valueType.equals(BooleanValueCriteriaTypes.FALSETOTRUE))
				outputParamsPanel.setTriggerOnceSelected(true);
			else
				outputParamsPanel.setTriggerOnceSelected(false);

			BooleanExpression triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(0);
			String expression = triggerExpression.getText();
			if (!ADUIUtil.isEmpty(expression)) {
				String expressionMember = null, operator = null, value = null;

				String[] tokens = parseExpression(expression);
				expressionMember = tokens[0];
				operator = tokens[1];
				value = tokens[2];

				// if this is a variable, set variable name in the combo box;
				// else, this is a function, set function name in the combo box
				DataModel dataModel = app.getDataModel();
				String fullTrendName = null;
				// support trend variable
				int dotIndex = expressionMember.indexOf(".");
				if (dotIndex != -1) {
					fullTrendName = new String(expressionMember);
					expressionMember = expressionMember.substring(0, dotIndex);
				}
				// Anything that is not a variable is cut at '(' and looked up as a function; if
				// neither matches, the member is cleared and the member type is left as it was.
				if (dataModel.findVariableByName(expressionMember) == null) {
					int index = expressionMember.indexOf('(');
					if (index != -1) {
						expressionMember = expressionMember.substring(0, index);
					}
					FunctionManager functionManager = dataModel.getFunctionManager();
					if (functionManager.findFunctionByName(expressionMember) != null) {
						xactionPanel.setExpressionMemberType("function");
						xactionPanel.setExpressionMember(expressionMember);
					}
					else {
						xactionPanel.setExpressionMember("");
					}
				}
				else {
					xactionPanel.setExpressionMemberType("variable");
					if(dotIndex == -1) {
						xactionPanel.setExpressionMember(expressionMember);
					}
					else {
						xactionPanel.setExpressionMember(fullTrendName);
					}
				}
				xactionPanel.setOperator(operator);
				xactionPanel.setValue(value);
			}
		}

		// Only state and segment filters tick the membership box; with no filter, the reset state
		// stays in place.
		Filter filter = triggerDef.getFilter();
		if (filter != null) {
			String member;
			if (filter instanceof StateFilter) {
				member = ((StateFilter)filter).getFilterState();
				xactionPanel.setMemberType("state");
				xactionPanel.setMember(member);
				xactionPanel.setMembershipSelected(true);
			}
			else if (filter instanceof SegmentFilter) {
				member = ((SegmentFilter)filter).getFilterSegment();
				xactionPanel.setMemberType("segment");
				xactionPanel.setMember(member);
				xactionPanel.setMembershipSelected(true);
			}
		}
	}
	private void updateTimeBasedTriggerPanel(EventTriggerDefinition triggerDef) throws ADCException {
		Criteria criteria = triggerDef.getCriteria();
		// Classification 2 comes only from BOOLEAN_VALUE criteria, so this cast matches what
		// updateEventTriggerDefPanel found.
		BooleanValueCriteria booleanValue = (BooleanValueCriteria)criteria;

		if (booleanValue.size() >= 1) {
			BooleanExpression triggerExpression;
			String expression;

			triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(0);
			expression = triggerExpression.getText();
			if (!ADUIUtil.isEmpty(expression)) {
				String triggerOn = null;
				String[] tokens = parseExpression(expression);
				// From "IMEvaluationTime >= T" the right-hand token is T.
				triggerOn = tokens[2];
				timePanel.setTriggerOn(triggerOn);
			}
			// Three or more expressions mean repeat mode; position 2 is never read back.
			if (booleanValue.size() >= 3) {
				timePanel.setRepeatEverySelected(true);
				triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(1);
				expression = triggerExpression.getText();
				if (!ADUIUtil.isEmpty(expression)) {
					String number = null, unit = null;
					String[] tokens = parseExpression(expression);
					// The left token "Math.Mod(TimeDiff(Hours, IMEvaluationTime, T), 6)" is split
					// on commas; the first piece is "Math.Mod(TimeDiff(Hours".
					StringTokenizer st = new StringTokenizer(tokens[0], ",");
					unit = st.nextToken();
					if (unit != null) {
						// The search starts at index 9, past the '(' that ends "Math.Mod(", so it
						// finds the '(' after TimeDiff and leaves "Hours".
						int index = unit.indexOf('(', 9);
						unit = unit.substring(index + 1, unit.length());
						unit = unit.trim();
					}
					// Every piece except the last is skipped, so commas inside the trigger-on text
					// do not matter; the last piece " 6)" is cut at ')' and gives "6".
					while (st.countTokens() > 1) {
						st.nextToken();
					}
					number = st.nextToken();
					if (number != null) {
						int index = number.indexOf(')');
						number = number.substring(0, index);
						number = number.trim();
					}
					timePanel.setNumber(number);
					timePanel.setUnit(unit);
				}
				if (booleanValue.size() >= 4) {
					triggerExpression = booleanValue.findBooleanTriggerExpressionByPosition(3);
					expression = triggerExpression.getText();
					if (!ADUIUtil.isEmpty(expression)) {
						String until = null;
						String[] tokens = parseExpression(expression);
						// From "IMEvaluationTime < U" the until value is the right-hand token U.
						until = tokens[2];
						timePanel.setUntil(until);
					}
				}
			}
		}
		Filter filter = triggerDef.getFilter();
		if (filter != null) {
			String member;
			if (filter instanceof StateFilter) {
				member = ((StateFilter)filter).getFilterState();
				timePanel.setMemberType("state");
				timePanel.setMember(member);
				timePanel.setMembershipSelected(true);
			}
			else if (filter instanceof SegmentFilter) {
				member = ((SegmentFilter)filter).getFilterSegment();
				timePanel.setMemberType("segment");
				timePanel.setMember(member);
				timePanel.setMembershipSelected(true);
			}
		}
	}
	/**
	 * Parse an expression to find the left portion, operator and right portion
	 * @param str the expression to be parsed
	 * @return the left portion, operator and right portion in the expression
	 */
	private String[] parseExpression(String str) {
		// The operator is the first run of '<', '>' and '=' characters, with spaces inside the run
		// skipped. For "a >= b", the run starts at '>' and ends at the space before 'b', and
		// trimming gives "a", ">=" and "b". Only the first run counts, so any later operator stays
		// in the right-hand token.
		boolean isOperator = false;
		int opIndex1 = -1, opIndex2 = -1;

		// remove semicolon (;) from the end of the expression
		str = ADUIUtil.removeSemicolon(str);

		String[] tokens = {"", "", ""};
		if (str != null) {
			str = str.trim();
			// Null or blank input returns three empty strings.
			if (str.length() == 0) return tokens;

			for (int index = 0; index < str.length(); index++) {
				char ch = str.charAt(index);
				if (Character.isWhitespace(ch)) {
					continue;
				}
				else {
					switch(ch) {
					case '<':
					case '>':
					case '=':
						isOperator = true;
						break;
					default:
						isOperator = false;
						break;
					}
					if (isOperator) {
						if (opIndex1 == -1) opIndex1 = index;
					}
					else {
						if (opIndex1 == -1) continue;
						opIndex2 = index - 1;
						break;
					}
				}
			}
			// Text with no operator goes whole (trimmed) into the first token, and the other two
			// stay empty.
			if (opIndex1 == -1) {
				tokens[0] = str;
			}
			else {
				tokens[0] = str.substring(0, opIndex1);
				// An operator at the very end runs to the last character, which leaves the
				// right-hand token empty.
				if (opIndex2 == -1) opIndex2 = str.length() - 1;
				tokens[1] = str.substring(opIndex1, opIndex2 + 1);
				tokens[2] = str.substring(opIndex2 + 1, str.length());
				for (int i = 0; i <= 2; i++) {
					if (tokens[i] != null) {
						tokens[i] = tokens[i].trim();
					}
				}
			}
		}
		return tokens;
	}
	/**
	 * class act as the buttons listener
	 */
	public class ButtonsListener implements ActionListener
	{
		public ButtonsListener() {
		}
		/**
		 * Switching buttons only changes which subpanel is enabled; the definition is changed only
		 * when updateEventTriggerDef runs.
		 */
		public void actionPerformed(ActionEvent e) {
			String selectedButton = buttonGroup.getSelection().getActionCommand();
			if (selectedButton.equals("behavior")) {
				xactionPanel.setEnabled(false);
				timePanel.setEnabled(false);
				behaviorPanel.setEnabled(true);
			}
			else if (selectedButton.equals("xaction")) {
				behaviorPanel.setEnabled(false);
				timePanel.setEnabled(false);
				xactionPanel.setEnabled(true);
			}
			else {
				behaviorPanel.setEnabled(false);
				xactionPanel.setEnabled(false);
				timePanel.setEnabled(true);
			}
		}
	}
	/**
	 * The subpanels get the new application, but the displayed definition is not reloaded.
	 */
	public void setApplication(Application app) {
		this.app = app;
		behaviorPanel.setApplication(app);
		xactionPanel.setApplication(app);
		timePanel.setApplication(app);
	}
}
