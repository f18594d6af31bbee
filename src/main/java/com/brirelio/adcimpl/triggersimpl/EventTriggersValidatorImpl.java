/*
 * Checks proposed edits to a named event trigger and copies accepted edits into the
 * ExpressionValidationService (EVS). The test methods look at a change before it is made: triggers
 * and criteria, filters, positioned boolean expressions and positioned output fields. They raise
 * user-facing InvalidApplicationException subclasses or pass the collected parse failures to
 * handleApplicationConflicts. The add, update, remove, rename and reposition methods then apply
 * the change to the EVS. Any EVS complaint at that stage becomes ADCEVSOutOfSyncException, so
 * callers are expected to run the matching test first. Most methods do nothing, or return true,
 * when useEVS() is false. All state (_application, _evs, _adcClassNames) is inherited from
 * ValidatorImpl.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotCreateOrMovePositionOutOfRangeException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidGroupNameException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.StringTooLargeException;
import com.brirelio.adc.StringTooSmallException;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypeNotSetException;
import com.brirelio.adc.triggers.BooleanValueCriteriaTypes;
import com.brirelio.adc.triggers.EventTriggerMembershipChangeTypeNotSetException;
import com.brirelio.adc.triggers.EventTriggersValidator;
import com.brirelio.adc.triggers.InvalidBooleanValueTriggerExpressionException;
import com.brirelio.adc.triggers.InvalidEventTriggerAnyChangeCriteriaException;
import com.brirelio.adc.triggers.InvalidEventTriggerException;
import com.brirelio.adc.triggers.InvalidEventTriggerExpressionFilterException;
import com.brirelio.adc.triggers.InvalidEventTriggerSegmentCriteriaException;
import com.brirelio.adc.triggers.InvalidEventTriggerSegmentFilterException;
import com.brirelio.adc.triggers.InvalidEventTriggerStateCriteriaException;
import com.brirelio.adc.triggers.InvalidEventTriggerStateFilterException;
import com.brirelio.adc.triggers.InvalidOutputFieldDefinitionException;
import com.brirelio.adc.triggers.MembershipChangeTypes;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ET_Criteria_Type;
import com.brirelio.apicore.evscore.ET_Filter_Type;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;
import com.brirelio.apicore.parserjni.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Declares no fields of its own and works on triggers by name, so one instance serves all triggers
 * of the application it was built with.
 */
public class EventTriggersValidatorImpl extends ValidatorImpl implements
		EventTriggersValidator {
	/**
	 * The application, EVS and ADC validator go to ValidatorImpl as given; the methods below reach
	 * them through its inherited fields.
	 */
	public EventTriggersValidatorImpl(ApplicationImpl application,
			ExpressionValidationService evs, ADCValidatorImpl adcValidator) {
		super(application, evs, adcValidator);
	}

	/**
	 * Runs the local syntax check first and then asks the EVS whether the name is free, returning
	 * true or throwing. Because syntax is checked before the EVS call, an IllegalNameException
	 * from the EVS means the two checks disagree rather than that the user erred.
	 */
	public boolean testAddEventTriggerName(String value)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;
			
		try {
			testName(value);
		} catch (InvalidNameException ine) {
			throw new InvalidEventTriggerException(_application.getName(), ine
					.getMessage(), value);
		}
		// The class name is read from the _adcClassNames resource bundle only to fill the
		// not-unique message below.
		String className = _adcClassNames
				.getString("com.brirelio.adcimpl.triggersimpl.EventTriggerDefinitionImpl");
		try {
			_evs.testAddEventTriggerName(value);
		} catch (IllegalNameException ine) {
			// the name should have been tested earlier so, this is unexpected
			throw new ADCEVSOutOfSyncException(ine.getMessage());
		} catch (ItemAlreadyDefinedException iade) {
			// A name the EVS already knows is a user error: the CannotAddNameNotUniqueException is
			// built only for its message, which is wrapped in an InvalidEventTriggerException.
			throw new InvalidEventTriggerException(_application.getName(),
					new CannotAddNameNotUniqueException(value, className)
							.getMessage(), value);
		}
		return true;
	}

	/**
	 * Refuses removal while anything still refers to the trigger. Unlike the other tests, a name
	 * the EVS does not know is an ADCSystemException rather than a user error.
	 */
	public boolean testRemoveEventTrigger(String value)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		try {
			testName(value);
		} catch (InvalidNameException ine) {
			throw new InvalidEventTriggerException(_application.getName(), ine
					.getMessage(), value);
		}

		String className = _adcClassNames
				.getString("com.brirelio.adcimpl.triggersimpl.EventTriggerDefinitionImpl");
		ReferenceElement referElement = _evs.findEventTriggerReferenceElement(value);

		if (referElement == null)
			throw new ADCSystemException("EventTrigger " + value
					+ " not found!!. Cannot delete.");

		// Only one failure is recorded however many referrers exist; three referrers still yield a
		// single CannotDeleteNamedItemInUse message.
		if (referElement.getReferrers().size() > 0)
			failures.add(new InvalidEventTriggerException(_application
					.getName(),
					new CannotDeleteNamedItemInUseException(value, className)
							.getMessage(), value));

		// With no referrers the collection is empty when it reaches handleApplicationConflicts.
		return handleApplicationConflicts(failures);
	}

	/**
	 * Registers the definition object under its own name, passing null for the four remaining EVS
	 * arguments. Both caught exceptions mean testAddEventTriggerName was skipped or the EVS and
	 * the model already disagree.
	 */
	public void addEventTrigger(EventTriggerDefinitionImpl eventTrigger) {
		// early exit when not using evs
		if (!useEVS())
			return;
		try {
			_evs.addEventTrigger(eventTrigger, eventTrigger.getName(), null,
					null, null, null);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Removal does not re-check referrers; testRemoveEventTrigger is the step that guards against
	 * deleting an item in use.
	 */
	public void removeEventTrigger(String eventTrigger) {
		// early exit when not using evs
		if (!useEVS())
			return;
		try {
			_evs.removeEventTrigger(eventTrigger);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * The EVS is told of the rename only after both names are known to it in the expected state; a
	 * missing old name or a taken new name both count as out of sync.
	 */
	public void renameEventTrigger(String oldName, String newName) {
		// early exit when not using evs
		if (!useEVS())
			return;
		try {
			_evs.renameEventTrigger(oldName, newName);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Has no useEVS() guard, so the group-name syntax check runs even when the EVS is off; the EVS
	 * itself is never consulted.
	 */
	public boolean testEventTriggerGroupName(String eventTriggerName,
			String groupName) throws InvalidApplicationException {
		// do basic sanity check
		try {
			testGroupName(groupName);
		} catch (InvalidGroupNameException ing) {
			throw new InvalidEventTriggerException(_application.getName(), ing
					.getMessage(), eventTriggerName);
		}
		return true;
	}

	/**
	 * Asks the EVS to parse value as ANY_CRITERIA text for an existing trigger and turns each
	 * returned ParseException into one failure. The trigger must already be registered, or the
	 * call reports out of sync.
	 */
	public boolean testAnyChangeTriggerExpression(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Criteria_Type.ANY_CRITERIA, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		// Each parse error is translated against the original text before wrapping, so two parse
		// errors give two InvalidEventTriggerAnyChangeCriteriaException entries.
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerAnyChangeCriteriaException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Commits the criteria text after testAnyChangeTriggerExpression has passed; the EVS re-parses
	 * it under ANY_CRITERIA.
	 */
	public void updateAnyChangeTriggerExpression(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Criteria_Type.ANY_CRITERIA, value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Only checks that a membership change type was chosen; it needs no EVS and so has no useEVS()
	 * guard.
	 */
	public boolean testEventTriggerMembershipChange(
			MembershipChangeTypes membershipChangeType, String eventTriggerName)
			throws InvalidApplicationException {
		if (membershipChangeType == null)
			throw new EventTriggerMembershipChangeTypeNotSetException(
					_application.getName(), eventTriggerName);
		return true;
	}

	/**
	 * Same flow as the any-change test, but the text is parsed as a STATE_MEMBERSHIP criteria
	 * reference.
	 */
	public boolean testEventTriggerCriteriaStateName(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Criteria_Type.STATE_MEMBERSHIP, value).iterator();
		} catch (ItemNotFoundException e) {
			// Unlike most handlers here, this one keeps the ItemNotFoundException as the cause.
			throw new ADCEVSOutOfSyncException(e.getMessage(), e);
		}
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerStateCriteriaException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Parses value as a SEGMENT_MEMBERSHIP criteria reference; failures are reported as
	 * segment-criteria errors.
	 */
	public boolean testEventTriggerCriteriaSegmentName(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;

		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Criteria_Type.SEGMENT_MEMBERSHIP, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerSegmentCriteriaException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Applies the tested state criteria to the EVS entry of the trigger.
	 */
	public void updateEventTriggerCriteriaStateName(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Criteria_Type.STATE_MEMBERSHIP, value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Applies the tested segment criteria to the EVS entry of the trigger.
	 */
	public void updateEventTriggerCriteriaSegmentName(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Criteria_Type.SEGMENT_MEMBERSHIP, value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Switches the criteria kind to BOOLEAN_CRITERIA without criteria text; the individual boolean
	 * expressions are then managed by position through the boolean expression methods below.
	 */
	public void updateEventTriggerCriteriaBooleanValue(String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Criteria_Type.BOOLEAN_CRITERIA, "");
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * A null criteria type throws at once; no EVS state is involved.
	 */
	public boolean validateBooleanValueCriteriaType(
			BooleanValueCriteriaTypes booleanValueCriteriaType,
			String eventTriggerName) throws InvalidApplicationException {
		if (booleanValueCriteriaType == null)
			throw new BooleanValueCriteriaTypeNotSetException(_application
					.getName(), eventTriggerName);
		return true;
	}

	/**
	 * Checks the position first and then parses value as the boolean expression at that position.
	 */
	public boolean testBooleanValueTriggerExpression(String value,
			String eventTriggerName, int position, int maxSize)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		// An out-of-range position throws straight away instead of joining failures, so parse
		// errors are only gathered for a position that passed.
		validateBooleanValueTriggerExpressionPosition(position,
				eventTriggerName, maxSize);
		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTriggerBooleanExpression(
					eventTriggerName, position, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		while (parseErrors.hasNext()) {
			failures
					.add(new InvalidBooleanValueTriggerExpressionException(_application
							.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
							eventTriggerName, position));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Replaces the text at an existing position; a missing trigger or slot surfaces as
	 * ItemNotFoundException and so as out of sync.
	 */
	public void updateBooleanValueTriggerExpression(String value,
			String eventTriggerName, int position)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTriggerBooleanExpression(eventTriggerName,
					position, value);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Registers the expression with its trigger name and text but passes no position to the EVS.
	 */
	public void addBooleanValueTriggerExpression(
			BooleanValueTriggerExpressionImpl booleanExpressionDefinition) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.addEventTriggerBooleanExpression(booleanExpressionDefinition,
					booleanExpressionDefinition.getEventTriggerName(),
					booleanExpressionDefinition.getText());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage(), e);
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * The range check sits inside the try, so a bad position here becomes ADCEVSOutOfSyncException
	 * rather than a user error; testBooleanValueTriggerExpression is the place to report it to the
	 * user.
	 */
	public void addBooleanValueTriggerExpression(
			BooleanValueTriggerExpressionImpl booleanExpressionDefinition,
			int position, int maxSize) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			validateBooleanValueTriggerExpressionPosition(position,
					booleanExpressionDefinition.getEventTriggerName(), maxSize);
			_evs.addEventTriggerBooleanExpression(booleanExpressionDefinition,
					booleanExpressionDefinition.getEventTriggerName(),
					booleanExpressionDefinition.getText(), position);
		} catch (InvalidApplicationException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Removes by position only; which expression sits there is decided by the EVS ordering.
	 */
	public void removeBooleanValueTriggerExpression(String eventTriggerName,
			int position) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.removeEventTriggerBooleanExpression(eventTriggerName, position);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Gives checkRange the position, maxSize and 0 as its three arguments. An
	 * IntegerValueOutOfRangeException is reworded as a cannot-create-or-move message naming the
	 * Position field from the resource bundle and raised as a boolean-expression error.
	 */
	private void validateBooleanValueTriggerExpressionPosition(int position,
			String eventTriggerName, int maxSize)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return;
		String positionName = _adcClassNames
				.getString("com.brirelio.adcimpl.triggersimpl.BooleanValueTriggerExpressionImpl.Position");

		try {
			checkRange(new Integer(position), new Integer(maxSize),
					new Integer(0));
		} catch (IntegerValueOutOfRangeException ivoore) {
			throw new InvalidBooleanValueTriggerExpressionException(
					_application.getName(),
					new CannotCreateOrMovePositionOutOfRangeException(
							positionName, ivoore.getMessage()).getMessage(),
					eventTriggerName, position);
		}
	}

	/**
	 * Only the target position is range-checked against maxSize; it does not look at the EVS.
	 */
	public boolean testRepositionBooleanValueTriggerExpression(
			int oldPosition, int newPosition, String eventTriggerName, int maxSize)
			throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		validateBooleanValueTriggerExpressionPosition(newPosition,
				eventTriggerName, maxSize);
		return true;
	}

	/**
	 * Moves the expression from oldPosition to newPosition in the EVS; an unknown trigger or slot
	 * counts as out of sync.
	 */
	public void repositionBooleanValueTriggerExpression(int oldPosition,
			int newPosition, String eventTriggerName, int maxSize) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.repositionEventTriggerBooleanExpression(eventTriggerName,
					oldPosition, newPosition);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Filters use the ET_Filter_Type overload of testEventTrigger; this one parses value as a
	 * state-membership filter.
	 */
	public boolean testEventTriggerFilterStateName(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Filter_Type.STATE_MEMBERSHIP, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerStateFilterException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Parses value as a segment-membership filter; each parse error becomes a segment-filter
	 * failure.
	 */
	public boolean testEventTriggerFilterSegmentName(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;

		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Filter_Type.SEGMENT_MEMBERSHIP, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerSegmentFilterException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Parses value as an LTSCRIPT filter expression; each parse error becomes an expression-filter
	 * failure.
	 */
	public boolean testEventTriggerFilterExpression(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTrigger(eventTriggerName,
					ET_Filter_Type.LTSCRIPT, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		while (parseErrors.hasNext()) {
			failures.add(new InvalidEventTriggerExpressionFilterException(
					_application.getName(), translateEVSException(value,
							(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Sets the filter of the trigger to the tested state reference.
	 */
	public void updateEventTriggerFilterStateName(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Filter_Type.STATE_MEMBERSHIP, value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Sets the filter of the trigger to the tested segment reference.
	 */
	public void updateEventTriggerFilterSegmentName(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName,
					ET_Filter_Type.SEGMENT_MEMBERSHIP, value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Sets the filter of the trigger to the tested LTSCRIPT text.
	 */
	public void updateEventTriggerFilterExpression(String value,
			String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName, ET_Filter_Type.LTSCRIPT,
					value);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Removing a filter is done by setting its type to NONE with null text, not by a separate EVS
	 * removal call.
	 */
	public void removeEventTriggerFilter(String eventTriggerName) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.updateEventTrigger(eventTriggerName, ET_Filter_Type.NONE, null);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Does not check useEVS(), but it is only called after that check. A null name throws
	 * NullPointerException, which is not an InvalidNameException and so passes through the catch
	 * of the caller. The length bounds 26 and 1 go to checkRange, and either string range error is
	 * rewrapped as InvalidNameException.
	 */
	private void testOutputFieldName(String outputFieldName)
			throws InvalidNameException {

	 	_evs.getParser();

		if (outputFieldName == null)
			throw new NullPointerException("name is null!!");

		try {
			checkRange(outputFieldName, new Integer(26), new Integer(1));
		} catch (StringTooLargeException stle) {
			throw new InvalidNameException(outputFieldName, stle.getMessage());
		} catch (StringTooSmallException stse) {
			throw new InvalidNameException(outputFieldName, stse.getMessage());
		}

	}

	/**
	 * Checks only the output field name locally and does not ask the EVS about uniqueness. A bad
	 * name throws at once, so the collection reaching handleApplicationConflicts holds nothing.
	 */
	public boolean testOutputFieldDefinitionName(String value,
			String eventTriggerName) throws InvalidApplicationException {
		// early exit when not using evs
		
		if (!useEVS())
			return true;

		ArrayList failures = new ArrayList();
		try {
			testOutputFieldName(value);
		} catch (InvalidNameException ine) {
			throw new InvalidOutputFieldDefinitionException(_application
					.getName(), ine.getMessage(), eventTriggerName, value);
		}
		return handleApplicationConflicts(failures);
	}

	/**
	 * Registers the field with the text taken from its output expression and with no position;
	 * getOutputExpression() must therefore be set before this call.
	 */
	public void addOutputFieldDefinition(OutputFieldDefinitionImpl field) {
		// early exit when not using evs

		if (!useEVS())
			return;
		try {
			_evs.addEventTriggerOutputField(field, field
					.getEventTriggerName(), field.getOutputExpression()
					.getText());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * As with the positioned boolean add, a bad position caught here is reported as out of sync,
	 * not as a user error.
	 */
	public void addOutputFieldDefinition(OutputFieldDefinitionImpl field,
			int position, int maxSize) {
		// early exit when not using evs

		if (!useEVS())
			return;
		try {
			validateOutputFieldPosition(position, field.getEventTriggerName(),
					maxSize, field.getName());
			_evs.addEventTriggerOutputField(field, field
					.getEventTriggerName(), position, field
					.getOutputExpression().getText());
		} catch (InvalidApplicationException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Removes the field at the given position of the named trigger.
	 */
	public void removeOutputFieldDefinition(String eventTriggerName,
			int position) {
		// early exit when not using evs

		if (!useEVS())
			return;
		try {
			_evs.removeEventTriggerOutputField(eventTriggerName, position);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Used by the positioned add. It checks the position against maxSize and 0 and reports failure
	 * as an InvalidOutputFieldDefinitionException naming the field.
	 */
	private void validateOutputFieldPosition(int position,
			String eventTriggerName, int maxSize, String value)
			throws InvalidApplicationException {

			// early exit when not using evs
			if (!useEVS())
				return;
			String positionName = _adcClassNames
					.getString("com.brirelio.adcimpl.triggersimpl.OutputFieldDefinitionImpl.Position");

			try {
				checkRange(new Integer(position), new Integer(maxSize),
						new Integer(0));
			} catch (IntegerValueOutOfRangeException ivoore) {
				throw new InvalidOutputFieldDefinitionException(_application
						.getName(),
						new CannotCreateOrMovePositionOutOfRangeException(
								positionName, ivoore.getMessage()).getMessage(),
						eventTriggerName, value);
			}
		}

	/**
	 * Parses value as the output expression at position; outputFieldName serves only to label each
	 * failure.
	 */
	public boolean testOutputExpression(String value, String eventTriggerName,
			int position, String outputFieldName)
			throws InvalidApplicationException {
		// early exit when not using evs

		if (!useEVS())
			return true;

		Collection failures = new ArrayList();
		Iterator parseErrors = null;
		try {
			parseErrors = _evs.testEventTriggerOutputField(eventTriggerName,
					position, value).iterator();
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		// One InvalidOutputFieldDefinitionException per parse error, each with the translated
		// message.
		while (parseErrors.hasNext()) {
			failures.add(new InvalidOutputFieldDefinitionException(_application
					.getName(), translateEVSException(value,
					(ParseException) parseErrors.next()).getMessage(),
					eventTriggerName, outputFieldName));
		}

		return handleApplicationConflicts(failures);
	}

	/**
	 * Replaces the expression text at an existing output field position.
	 */
	public void updateOutputExpression(String value, String eventTriggerName,
			int position) {
		// early exit when not using evs

		if (!useEVS())
			return;

		try {
			_evs.updateEventTriggerOutputField(eventTriggerName, position,
					value);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Used by the reposition test. It runs the same range check and builds the same message as the
	 * check above.
	 */
	private void validateOutputFieldDefinitionPosition(int position,
			String eventTriggerName, int maxSize, String value)
			throws InvalidApplicationException {

			// early exit when not using evs
			if (!useEVS())
				return;
			String positionName = _adcClassNames
					.getString("com.brirelio.adcimpl.triggersimpl.OutputFieldDefinitionImpl.Position");

			try {
				checkRange(new Integer(position), new Integer(maxSize),
						new Integer(0));
			} catch (IntegerValueOutOfRangeException ivoore) {
				throw new InvalidOutputFieldDefinitionException(_application
						.getName(),
						new CannotCreateOrMovePositionOutOfRangeException(
								positionName, ivoore.getMessage()).getMessage(),
						eventTriggerName, value);
			}
		}

	/**
	 * Only newPosition is range-checked against maxSize; outputFieldName labels any failure.
	 */
	public boolean testRepositionOutputFieldDefinition(int oldPosition,
			int newPosition, String eventTriggerName, int maxSize,
			String outputFieldName) throws InvalidApplicationException {
		// early exit when not using evs
		if (!useEVS())
			return true;

		validateOutputFieldDefinitionPosition(newPosition, eventTriggerName,
				maxSize, outputFieldName);
		return true;
	}

	/**
	 * Moves the output field from oldPosition to newPosition in the EVS.
	 */
	public void repositionOutputFieldDefinition(int oldPosition,
			int newPosition, String eventTriggerName, int maxSize) {
		// early exit when not using evs
		if (!useEVS())
			return;

		try {
			_evs.repositionEventTriggerOutputField(eventTriggerName,
					oldPosition, newPosition);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}
}
