/*
 * Links customer and global variable definitions to the expression validation service (EVS) and
 * checks their settings before they are stored. The test methods are asked before a name changes;
 * VariableDefinitionImpl then calls addVariable, renameVariable or removeVariable, which choose
 * the customer or global EVS call from a boolean flag. An EVS error in those calls means the two
 * sides disagree, so it is rethrown as ADCEVSOutOfSyncException. The validate and most test
 * methods gather exception objects in a collection and return what handleApplicationConflicts
 * makes of it.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.DateTimeValueOutOfRangeException;
import com.brirelio.adc.FloatValueOutOfRangeException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.StringTooLargeException;
import com.brirelio.adc.StringTooSmallException;
import com.brirelio.adc.datamodel.InvalidDateTimeVariableDefaultValueException;
import com.brirelio.adc.datamodel.InvalidFloatVariableDefaultValueException;
import com.brirelio.adc.datamodel.InvalidIntegerVariableDefaultValueException;
import com.brirelio.adc.datamodel.InvalidStringVariableDefaultValueException;
import com.brirelio.adc.datamodel.InvalidStringVariableMaxLengthException;
import com.brirelio.adc.datamodel.InvalidTrendIntervalException;
import com.brirelio.adc.datamodel.InvalidTrendMaxTimeSeriesPointsException;
import com.brirelio.adc.datamodel.InvalidTrendOffsetValueException;
import com.brirelio.adc.datamodel.InvalidTrendPeriodException;
import com.brirelio.adc.datamodel.InvalidVariableDefinitionException;
import com.brirelio.adc.datamodel.PrimaryKeyVariableIsNotOfTypeStringException;
import com.brirelio.adc.datamodel.PrimaryKeyVariableNotFoundException;
import com.brirelio.adc.datamodel.PrimaryKeyVariableNotSpecifiedException;
import com.brirelio.adc.datamodel.TrendIntervalLargerThanPeriodException;
import com.brirelio.adc.datamodel.TrendMaxTimeSeriesPointsNotSetException;
import com.brirelio.adc.datamodel.TrendOffsetLargerThanIntervalException;
import com.brirelio.adc.datamodel.TrendPeriodMinusIntervalNotDivisibleByOffsetException;
import com.brirelio.adc.datamodel.TrendPeriodNotDivisibleByIntervalException;
import com.brirelio.adc.datamodel.TrendVariableTypeNotSetException;
import com.brirelio.adc.datamodel.TrendVariableTypes;
import com.brirelio.adc.datamodel.VariablesValidator;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Connects customer and global variable definitions to the expression validation service and
 * checks their settings. When useEVS() is false, every method does nothing and returns true or
 * null.
 */
public class VariablesValidatorImpl extends ValidatorImpl implements VariablesValidator {

	public VariablesValidatorImpl(
			ApplicationImpl application,
			ExpressionValidationService evs,
			ADCValidatorImpl adcValidator) {

		super(application, evs, adcValidator);

	}

	/**
	 * Customer and global variables share one namespace with states and transitions, so the name
	 * is tested once for both kinds. setFocus is not used here.
	 */
	public boolean testAddVariableName(String name, boolean setFocus)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		try {
			// A bad name is rethrown as InvalidVariableDefinitionException, carrying the
			// application name and the rejected name with the original message.
			testName(name);
		} catch (InvalidNameException e) {
			throw new InvalidVariableDefinitionException(_application.getName(), e.getMessage(), name);
		}

		// The type name for messages is looked up under the base class key, so every variable
		// subclass reports the same type name.
		String variableTypeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.VariableDefinitionImpl");

		try {
			//We pass in a dummy type, because we really don't care.
			_evs.testCustomerVariable(name, "Not used");
			return true;
		} catch (IllegalNameException e) {
			// testName has already accepted the name.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			// A name already used by any item in the shared namespace becomes an
			// invalid-definition error carrying the not-unique message.
			throw new InvalidVariableDefinitionException(
					_application.getName(),
					new CannotAddNameNotUniqueException(name, variableTypeName).getMessage(),
					name);
		}
	}

	/**
	 * A rename needs the old name to be removable and the new one to be free. A change of case
	 * only passes.
	 */
	public boolean testRenameVariable(String oldName, String newName, boolean setFocus)
			throws InvalidApplicationException {

		// A null old name is a first naming, so there is nothing to rename. Renaming "Count" to
		// "COUNT" returns true here and never reaches the EVS.
		if (!useEVS() || oldName == null || oldName.equalsIgnoreCase(newName))
			return true;

		// The non-short-circuit & still tests the new name when the old one is in use.
		return testRemoveVariable(oldName, _evs.findCustomerVariableReferenceElement(oldName) != null) &
				testAddVariableName(newName, setFocus);
	}

	/**
	 * A variable that is still referenced is collected as a conflict rather than thrown.
	 */
	public boolean testRemoveVariable(String name, boolean isCustomer)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection references = new ArrayList();
		String variableTypeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.VariableDefinitionImpl");

		// Looks in the customer or global namespace according to isCustomer.
		ReferenceElement variable = findVariable(name, isCustomer);
		// A variable missing from the EVS cannot be checked for referrers, so it throws at once
		// rather than being collected.
		if (variable == null)
			throw new ADCSystemException("Variable " + name + " not found!!. Cannot delete.");

		// Any referrer at all makes one conflict, however many there are.
		if (variable.getReferrers().size() > 0)
			references.add(
				new InvalidVariableDefinitionException(
					_application.getName(),
					new CannotDeleteNamedItemInUseException(name, variableTypeName).getMessage(),
					name));

		return handleApplicationConflicts(references);
	}

	/**
	 * Returns null, never an empty array, when the EVS is off, the variable is not found, or
	 * nothing refers to it.
	 */
	public ADCObject[] getVariableReferences(String name, boolean isCustomer) {

		if (!useEVS())
			return null;

		ADCObject[] objs = null;
		ReferenceElement variable = findVariable(name, isCustomer);

		if (variable != null && !variable.getReferrers().isEmpty()) {
			// The array is sized to the referrers and filled in their iteration order, each slot
			// holding the user data of one referrer cast to ADCObject.
			objs = new ADCObject[variable.getReferrers().size()];
			int i = 0;
			for (Iterator iter = variable.getReferrers().iterator(); iter.hasNext(); i++)
				objs[i] = (ADCObject) ((ReferenceElement) iter.next()).getUserData();
		}

		return objs;
	}

	private ReferenceElement findVariable(String name, boolean isCustomer) {
		// Customer and global variables are kept apart in the EVS, so the same name can be looked
		// up in either.
		if (isCustomer)
			return _evs.findCustomerVariableReferenceElement(name);
		return _evs.findGlobalVariableReferenceElement(name);
	}

	/**
	 * The EVS knows the date type as "Time"; every other type goes by its own name.
	 */
	private String getEVSType(VariableDefinitionImpl variable) {
		// The compare ignores case, so a type name of "datetime" also maps to "Time".
		return variable.getType().equalsIgnoreCase(LtScriptTypes.DATETIME.toString())
				? "Time"
				: variable.getType();
	}

	//The following methods are all ADC -> EVS methods...
	public void addVariable(VariableDefinitionImpl variable) {

		if (!useEVS())
			return;

		try {
			// The definition object itself is handed over with its name, EVS type and
			// configuration string.
			if (variable.isCustomer())
				_evs.addCustomerVariable(variable, variable.getName(), getEVSType(variable),
					variable.getConfigurationString());
			else
				_evs.addGlobalVariable(variable, variable.getName(), getEVSType(variable),
					variable.getConfigurationString());
		} catch (IllegalNameException e) {
			// testAddVariableName has already accepted the name, so a rejection here means the EVS
			// and the model disagree.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	public void removeVariable(String name, boolean isCustomer) {

		if (!useEVS())
			return;

		try {
			if (isCustomer)
				_evs.removeCustomerVariable(name);
			else
				_evs.removeGlobalVariable(name);
		} catch (ItemNotFoundException e) {
			// A variable being removed must exist in the EVS; its absence means the two sides are
			// out of step.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	public void renameVariable(String oldName, String newName, boolean isCustomer) {

		if (!useEVS())
			return;

		try {
			// VariableDefinitionImpl.setName calls this only after storing the new name and only
			// when it differs beyond case, so the EVS is not asked for a case-only rename.
			if (isCustomer)
				_evs.renameCustomerVariable(oldName, newName);
			else
				_evs.renameGlobalVariable(oldName, newName);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * Hands the variable's current type and configuration to the EVS.
	 */
	public void updateVariable(VariableDefinitionImpl variable, boolean isCustomer) {

		if (!useEVS())
			return;

		try {
			// getEVSType is used again so that a DateTime variable is updated as "Time", matching
			// how it was added.
			if (isCustomer)
				_evs.updateCustomerVariable(variable.getName(), getEVSType(variable),
					variable.getConfigurationString());
			else
				_evs.updateGlobalVariable(variable.getName(), getEVSType(variable),
					variable.getConfigurationString());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	public boolean validateVariable(String name, boolean isCustomer) {

		if (!useEVS())
			return true;

		try {
			if (isCustomer)
				_evs.validateCustomerVariable(name);
			else
				_evs.validateGlobalVariable(name);
			// Success returns true; a missing variable throws instead of returning false.
			return true;
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	public void setCustomerPrimaryKey(String name) {

		if (!useEVS())
			return;

		try {
			// The name must already be a customer variable in the EVS; otherwise the out-of-sync
			// exception is thrown.
			_evs.setCustomerPrimaryKey(name);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * The primary key must name a customer variable of type String. An empty name counts as not
	 * specified.
	 */
	public boolean validateCustomerPrimaryKey(String name) throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		ReferenceElement element = null;

		// The else-if chain yields at most one message: empty, then not found, then wrong type.
		// For a customer variable "Id" of type Integer, the third branch adds the not-String
		// message.
		if (ADCObjectImpl.isEmptyString(name))
			messages.add(new PrimaryKeyVariableNotSpecifiedException(_application.getName()));
		else if ((element = _evs.findCustomerVariableReferenceElement(name)) == null)
			messages.add(new PrimaryKeyVariableNotFoundException(_application.getName(), name));
		// The predefined variables carry no definition, and none of them is a String.
		else if (element.getUserData() == null ||
				!((VariableDefinitionImpl) element.getUserData()).getType().equals(LtScriptTypes.STRING.toString()))
			messages.add(new PrimaryKeyVariableIsNotOfTypeStringException(_application.getName(), name));

		return handleApplicationConflicts(messages);
	}

	public boolean validateVariableDefaultValue(String name, Integer value)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// The default is checked against the inherited MAX_INT_VALUE and MIN_INT_VALUE bounds;
			// an out-of-range value is reported for the variable rather than thrown.
			checkRange(value, new Integer(MAX_INT_VALUE), new Integer(MIN_INT_VALUE));
		} catch (IntegerValueOutOfRangeException e) {
			messages.add(new InvalidIntegerVariableDefaultValueException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateVariableDefaultValue(String name, Double value)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// The same pattern for Float variables, with the MAX_FLOAT_VALUE and MIN_FLOAT_VALUE
			// bounds.
			checkRange(value, new Double(MAX_FLOAT_VALUE), new Double(MIN_FLOAT_VALUE));
		} catch (FloatValueOutOfRangeException e) {
			messages.add(new InvalidFloatVariableDefaultValueException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateVariableDefaultValue(String name, Date value)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// Dates are checked against MAX_DATE_VALUE and MIN_DATE_VALUE, which are passed as
			// they are, not wrapped.
			checkRange(value, MAX_DATE_VALUE, MIN_DATE_VALUE);
		} catch (DateTimeValueOutOfRangeException e) {
			messages.add(new InvalidDateTimeVariableDefaultValueException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	/**
	 * The default must fit the variable's maximum length.
	 */
	public boolean validateVariableDefaultValue(String name, String value, int maxLength)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// The variable's own maxLength is passed as the upper bound argument and null as the
			// lower one; both too-large and too-small results map to the same default-value error.
			checkRange(value, new Integer(maxLength), null);
		} catch (StringTooLargeException e) {
			messages.add(new InvalidStringVariableDefaultValueException(_application.getName(), e.getMessage(), name));
		} catch (StringTooSmallException e) {
			messages.add(new InvalidStringVariableDefaultValueException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateStringVariableMaxLength(String name, int maxLength)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// The maximum length itself must lie within MIN_STRING_VARIABLE_LENGTH and
			// MAX_STRING_VARIABLE_LENGTH.
			checkRange(new Integer(maxLength), new Integer(MAX_STRING_VARIABLE_LENGTH), new Integer(MIN_STRING_VARIABLE_LENGTH));
		} catch (IntegerValueOutOfRangeException e) {
			messages.add(new InvalidStringVariableMaxLengthException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateTrendVariableVariableType(String name, TrendVariableTypes variableType)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		// Only a missing type is an error; any non-null TrendVariableTypes value passes.
		if (variableType == null)
			messages.add(new TrendVariableTypeNotSetException(_application.getName(), name));
		return handleApplicationConflicts(messages);
	}

	/**
	 * Period and interval are used only when the trend does not keep a time series.
	 */
	public boolean validateTrendPeriod(String name, boolean useTimeSeries, int period)
			throws InvalidApplicationException {

		if (!useEVS() || useTimeSeries)
			return true;

		Collection messages = new ArrayList();
		try {
			// A lower bound of 1 with null as the upper argument, so a period of 0 or below is
			// reported.
			checkRange(new Integer(period), null, new Integer(1));
		} catch (IntegerValueOutOfRangeException e) {
			messages.add(new InvalidTrendPeriodException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateTrendInterval(String name, boolean useTimeSeries, int interval)
			throws InvalidApplicationException {

		if (!useEVS() || useTimeSeries)
			return true;

		Collection messages = new ArrayList();
		try {
			// Same lower bound of 1 as the period; an interval of 0 is reported here, and the
			// combined check then skips it.
			checkRange(new Integer(interval), null, new Integer(1));
		} catch (IntegerValueOutOfRangeException e) {
			messages.add(new InvalidTrendIntervalException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	/**
	 * The number of points is needed only when the trend keeps a time series.
	 */
	public boolean validateMaxTimeSeriesPoints(String name, boolean useTimeSeries, Integer maxTimeSeriesPoints)
			throws InvalidApplicationException {

		if (!useEVS() || !useTimeSeries)
			return true;

		Collection messages = new ArrayList();
		// A null count is reported on its own, so checkRange never receives null.
		if (maxTimeSeriesPoints == null)
			messages.add(new TrendMaxTimeSeriesPointsNotSetException(_application.getName(), name));
		else {
			try {
				checkRange(maxTimeSeriesPoints, null, new Integer(1));
			} catch (IntegerValueOutOfRangeException e) {
				messages.add(new InvalidTrendMaxTimeSeriesPointsException(_application.getName(), e.getMessage(), name));
			}
		}
		return handleApplicationConflicts(messages);
	}

	public boolean validateTrendOffset(String name, int offset)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection messages = new ArrayList();
		try {
			// Unlike period and interval, the offset is checked whether or not the trend keeps a
			// time series.
			checkRange(new Integer(offset), null, new Integer(1));
		} catch (IntegerValueOutOfRangeException e) {
			messages.add(new InvalidTrendOffsetValueException(_application.getName(), e.getMessage(), name));
		}
		return handleApplicationConflicts(messages);
	}

	/**
	 * The rules of VarTrendDefinition: interval <= period, period % interval == 0,
	 * offset <= interval and (period - interval) % offset == 0. Values below 1 are left to the
	 * single checks, which report them.
	 */
	public boolean validateIntervalPeriodOffset(String name, boolean useTimeSeries, int interval, int period,
			int offset, boolean usePartialIntervals) throws InvalidApplicationException {

		// Values below 1 are skipped here so that a zero interval or offset never reaches the %
		// operations below.
		if (!useEVS() || useTimeSeries || interval < 1 || period < 1 || offset < 1)
			return true;

		Collection messages = new ArrayList();
		// The four checks are independent, so one call can add up to four messages. Interval 15,
		// period 60, offset 5 passes all: 15 <= 60, 60 % 15 = 0, 5 <= 15, 45 % 5 = 0. Interval 20,
		// period 50, offset 15 fails only the second, because 50 % 20 = 10 while (50 - 20) % 15 =
		// 0.
		if (interval > period)
			messages.add(new TrendIntervalLargerThanPeriodException(_application.getName(), name, period, interval));
		if (period % interval != 0)
			messages.add(new TrendPeriodNotDivisibleByIntervalException(_application.getName(), name, period, interval));
		if (offset > interval)
			messages.add(new TrendOffsetLargerThanIntervalException(_application.getName(), name, interval, offset));
		if ((period - interval) % offset != 0)
			messages.add(new TrendPeriodMinusIntervalNotDivisibleByOffsetException(_application.getName(), name, period, interval, offset));
		return handleApplicationConflicts(messages);
	}

}
