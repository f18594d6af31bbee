package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.FieldsValidator;
import com.brirelio.adc.datamodel.InvalidFieldDefinitionException;
import com.brirelio.adc.datamodel.InvalidStringFieldMaxLengthException;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemDoesNotSupportMasterDetailException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Connects field definitions to the expression validation service. When useEVS() is false, every
 * method does nothing and returns true or null.
 */
public class FieldsValidatorImpl extends ValidatorImpl implements FieldsValidator {

	public FieldsValidatorImpl(
			ApplicationImpl application,
			ExpressionValidationService evs,
			ADCValidatorImpl adcValidator) {

		super(application, evs, adcValidator);

	}

	public boolean testAddFieldName(String name, String formatName, boolean isMaster)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		try {
			// The name is checked locally first, so a malformed name is reported as an
			// InvalidFieldDefinitionException rather than as the EVS being out of sync.
			testName(name);
		} catch (InvalidNameException e) {
			throw new InvalidFieldDefinitionException(_application.getName(), e.getMessage(), formatName, name);
		}

		// Used only to build the message for a duplicate or in-use field.
		String fieldTypeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FieldDefinitionImpl");

		try {

			//We pass in a dummy type, because we really don't care.
			if (isMaster)
				_evs.testMasterField(formatName, name, "Not used");
			else
				_evs.testDetailField(formatName, name, "Not used");

			return true;

		} catch (ItemNotFoundException e) {
			//This would be an error, since we passed in a valid formatName.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			//This would be an error, since we passed in a valid formatName and/or called testDetail...
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (IllegalNameException e) {
			// testName has already accepted the name, so a rejection here means the EVS and the
			// model disagree.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			// A duplicate name is the one failure reported as a user error rather than as out of
			// sync.
			throw new InvalidFieldDefinitionException(
					_application.getName(),
					new CannotAddNameNotUniqueException(name, fieldTypeName).getMessage(),
					formatName,
					name);
		}

	}

	/**
	 * A field that is still referenced is collected as a conflict rather than thrown, and
	 * handleApplicationConflicts decides the result.
	 */
	public boolean testRemoveField(String name, String formatName, boolean isMaster)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection references = new ArrayList();

		try {
			testName(name);
		} catch (InvalidNameException e) {
			throw new InvalidFieldDefinitionException(_application.getName(), e.getMessage(), formatName, name);
		}

		String fieldTypeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FieldDefinitionImpl");

		ReferenceElement field = null;
		//See if it's found in the EVS, if not, it would be an error
		try {
			if (isMaster)
				field = (ReferenceElement) _evs.findMasterFieldReferenceElement(formatName, name);
			else
				field = (ReferenceElement) _evs.findDetailFieldReferenceElement(formatName, name);

		} catch (ItemNotFoundException e) {
			//This would be an error, since we passed in a valid formatName.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			//This would be an error, since we passed in a valid formatName and/or called testDetail...
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

		if (field == null) //This would render the application hopelessly invalid...
			throw new ADCSystemException("Field " + name + " of data source " + formatName + " not found!!. Cannot delete.");

		// A single referrer is enough to block the deletion.
		if (field.getReferrers().size() > 0)
			references.add(
				new InvalidFieldDefinitionException(
					_application.getName(),
					new CannotDeleteNamedItemInUseException(name, fieldTypeName).getMessage(),
					formatName,
					name));

		//And we handle cross-application things...
		return handleApplicationConflicts(references);

	}

	/**
	 * Returns null, never an empty array, when the EVS is off, the field is not found, or nothing
	 * refers to it.
	 */
	public ADCObject[] getFieldReferences(String name, String formatName, boolean isMaster) {

		if (!useEVS())
			return null;

		ADCObject[] objs = null;

		ReferenceElement fieldRef = null;
		try {
			if (isMaster)
				fieldRef = (ReferenceElement) _evs.findMasterFieldReferenceElement(formatName, name);
			else
				fieldRef = (ReferenceElement) _evs.findDetailFieldReferenceElement(formatName, name);

		} catch (ItemNotFoundException e) {
			//If this is thrown, it would be bad, since the formatName came from us...
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			//And this would be bad, since the isMaster flag was derived from us as well.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

		// A null reference element is tolerated here, whereas testRemoveField treats it as a
		// system error.
		if (fieldRef != null && (!fieldRef.getReferrers().isEmpty())) {

			objs = new ADCObject[fieldRef.getReferrers().size()];

			int i = 0;
			for (Iterator iter = fieldRef.getReferrers().iterator(); iter.hasNext(); i++) {
				// Each referrer's user data must be an ADCObject, or this cast fails.
				objs[i] = (ADCObject) ((ReferenceElement) iter.next()).getUserData();
			}

		}

		return objs;

	}

	//The following methods are all ADC -> EVS methods...
	public void renameField(String oldName, String newName, String formatName, boolean isMaster) {

		if (!useEVS())
			return;

		try {
			//The name referenced here is case sensitive.
			if (isMaster)
				_evs.renameMasterField(formatName, oldName, newName);
			else
				_evs.renameDetailField(formatName, oldName, newName);
		} catch (ItemNotFoundException e) {
			//This would be an error, since we passed in a valid formatName.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			//This would be an error, since we passed in a valid formatName.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			//This would be an error, since we passed in a valid formatName and/or called renameDetail...
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

	}

	public boolean validateField(String name, String formatName, boolean isMaster) throws InvalidApplicationException {

		if (!useEVS())
			return true;

		try {
			if (isMaster)
				_evs.validateMasterField(formatName, name);
			else
				_evs.validateDetailField(formatName, name);

			return true;
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * A DATETIME field is registered with the EVS type "Time", compared ignoring case. Every other
	 * type is passed through as its own string.
	 */
	public void addField(FieldDefinitionImpl field) {

		if (!useEVS())
			return;

		try {
			if (field.isMaster())
				_evs.addMasterField(
					field,
					field.getTransactionMessageFormatName(),
					field.getName(),
					field.getType().equalsIgnoreCase(LtScriptTypes.DATETIME.toString())
						? "Time"
						: field.getType().toString(),
					"");
			else
				_evs.addDetailField(
					field,
					field.getTransactionMessageFormatName(),
					field.getName(),
					field.getType().equalsIgnoreCase(LtScriptTypes.DATETIME.toString())
						? "Time"
						: field.getType().toString(),
					"");
		} catch (IllegalNameException e) {
			// Every EVS failure on add is surfaced as out of sync. Add raises no user-level error.
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	public void removeField(String name, String formatName, boolean isMaster) {

		if (!useEVS())
			return;

		try {

			if (isMaster)
				_evs.removeMasterField(formatName, name);
			else
				_evs.removeDetailField(formatName, name);

		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemDoesNotSupportMasterDetailException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

	}

	/**
	 * When the EVS is off, any length is accepted without the range check.
	 */
	public boolean validateStringFieldMaxLength(String name, int maxLength, String formatName, boolean isMaster)
			throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection references = new ArrayList();
		try {
			// An out-of-range length is collected as a conflict rather than thrown.
			checkRange(new Integer(maxLength), new Integer(256), null);
		} catch (IntegerValueOutOfRangeException e) {
			references.add(
				new InvalidStringFieldMaxLengthException(_application.getName(), e.getMessage(), formatName, name));
		}

		//Validate application conflicts
		return handleApplicationConflicts(references);
	}

}
