/*
 * Holds the field definitions of one transaction record in a name-keyed table, and gives every
 * field the same master-or-detail flag. Each create method builds the concrete field class, names
 * it and registers it through addToEVS before storing it. removeField first asks the fields
 * validator whether the name may go, then unregisters the field and drops it. validate, toXML,
 * addToEVS and removeFromEVS each walk every stored field. fromXML rebuilds fields from
 * fieldDefinition child elements, choosing the class from their xsi:type attribute.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.EnumValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLAttributeValueException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.BooleanFieldDefinition;
import com.brirelio.adc.datamodel.DateTimeFieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.FloatFieldDefinition;
import com.brirelio.adc.datamodel.IntegerFieldDefinition;
import com.brirelio.adc.datamodel.StringFieldDefinition;
import com.brirelio.adcimpl.ADCHashTable;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.FieldDefinitionTypes;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implements com.brirelio.adc.datamodel.FieldDefinitionManager
 */
public class FieldDefinitionManagerImpl extends ADCObjectImpl implements FieldDefinitionManager {

	/**
	 * Keyed by field name; getNames and get(name) are how the rest of this class reaches
	 * individual fields.
	 */
	private ADCHashTable _fields = new ADCHashTable();
	/**
	 * Set once in the constructor and handed to every field created here, so all fields of one
	 * manager are either master or detail fields.
	 */
	private boolean _isMaster;

	/**
	 * @param application The Application which owns this object.
	 * @param parent      The parent ADCObject
	 * @param isMaster    A boolean indicating whether this field is
	 *                    referenced by a master or a detail record.
	 */
	public FieldDefinitionManagerImpl(
			ApplicationImpl application,
			ADCObject parent,
			boolean isMaster) {
		super(application, parent);

		_isMaster = isMaster;

	}

	public String[] getFieldDefinitionNames() {
		return _fields.getNames();
	}

	public FieldDefinition findFieldByName(String name) {
		return (FieldDefinition) _fields.get(name);
	}

	public int size() {
		return _fields.size();
	}

	/**
	 * The parent is cast to TransactionRecordDefinitionImpl, so this and every validator call that
	 * needs the format name only work under such a parent.
	 */
	public String getTransactionMessageFormatName() {
		return ((TransactionRecordDefinitionImpl) _parent).getTransactionMessageFormatName();
	}

	public boolean isMaster() {
		return _isMaster;
	}

	public BooleanFieldDefinition createBooleanField(String name) throws InvalidApplicationException {
		FieldDefinitionImpl field = new BooleanFieldDefinitionImpl(_application, this, isMaster());
		field.setName(name);

		// setName and addToEVS both run before the field is stored, so if either throws, the table
		// is left unchanged.
		field.addToEVS();

		_fields.add(field);
		return (BooleanFieldDefinition) field;
	}

	public IntegerFieldDefinition createIntegerField(String name) throws InvalidApplicationException {
		FieldDefinitionImpl field = new IntegerFieldDefinitionImpl(_application, this, isMaster());
		field.setName(name);

		field.addToEVS();

		_fields.add(field);
		return (IntegerFieldDefinition) field;
	}

	public FloatFieldDefinition createFloatField(String name) throws InvalidApplicationException {
		FieldDefinitionImpl field = new FloatFieldDefinitionImpl(_application, this, isMaster());
		field.setName(name);

		field.addToEVS();

		_fields.add(field);
		return (FloatFieldDefinition) field;
	}

	public DateTimeFieldDefinition createDateTimeField(String name) throws InvalidApplicationException {
		FieldDefinitionImpl field = new DateTimeFieldDefinitionImpl(_application, this, isMaster());
		field.setName(name);
		field.addToEVS();

		_fields.add(field);
		return (DateTimeFieldDefinition) field;
	}

	public StringFieldDefinition createStringField(String name) throws InvalidApplicationException {
		FieldDefinitionImpl field = new StringFieldDefinitionImpl(_application, this, isMaster());
		field.setName(name);
		field.addToEVS();

		_fields.add(field);
		return (StringFieldDefinition) field;
	}

	/**
	 * Only an exception from testRemoveField stops the removal; its boolean result is not checked
	 * here.
	 */
	public void removeField(String name) throws InvalidApplicationException {
		//First, test to see if it can be deleted....
		getValidator().getFieldsValidator().testRemoveField(name, getTransactionMessageFormatName(), isMaster());

		FieldDefinitionImpl field = (FieldDefinitionImpl) findFieldByName(name);
		// The field is unregistered while it can still be found by name, and only then dropped
		// from the table.
		field.removeFromEVS();
		_fields.remove(name);
	}


	public boolean validate() throws InvalidApplicationException {

		boolean valid = true;

		Iterator it = _fields.iterator();
		while (it.hasNext()) {

			FieldDefinitionImpl field = (FieldDefinitionImpl) it.next();
			// The non-short-circuit &= makes every field validate even after one fails; results
			// true, false, true give false with all three run.
			valid &= field.validate();
		}

		return valid;
	}

	public void toXML(Document doc, Element elem) {

		Iterator it = _fields.iterator();
		while (it.hasNext()) {

			// Writes one fieldDefinition child per field, tagged with the prefixed XML type name
			// that fromXML strips off again to pick the class.
			Element fieldDefElem = ADCXMLHelper.createChildElement(doc, elem, "fieldDefinition");
			FieldDefinitionImpl field = (FieldDefinitionImpl) it.next();

			ADCXMLHelper.setAttributeValue(
					fieldDefElem,
					"xsi:type",
					ADCXMLHelper.addTargetNamespacePrefix(field.getXMLTypeName()));

			field.toXML(doc, fieldDefElem);
		}

	}

	public void fromXML(Element elem) throws InvalidXMLException, InvalidApplicationException {

		// Parsed fields are added to whatever the table already holds, and this method does not
		// call addToEVS itself.
		List fieldElems = ADCXMLHelper.getChildElements(elem, "fieldDefinition");

		Iterator it = fieldElems.iterator();
		while (it.hasNext()) {

			Element fieldElem = (Element) it.next();
			String type =
					ADCXMLHelper.removeNamespacePrefix(
							ADCXMLHelper.getStringAttributeValue(fieldElem, "xsi:type", false, null));

			FieldDefinitionImpl field = null;

			// Map the parsed xsi:type onto the concrete field class:
			// 0 boolean, 1 integer, 2 float, 3 date/time, 4 string
			try {
				// A type name that cannot be parsed raises EnumValueOutOfRangeException, which
				// becomes an InvalidXMLAttributeValueException naming the attribute and the bad
				// value.
				switch (FieldDefinitionTypes.parse(type).intValue()) {

					case 0 :

						field = new BooleanFieldDefinitionImpl(_application, this, isMaster());
						break;

					case 1 :

						field = new IntegerFieldDefinitionImpl(_application, this, isMaster());
						break;

					case 2 :

						field = new FloatFieldDefinitionImpl(_application, this, isMaster());
						break;

					case 3 :

						field = new DateTimeFieldDefinitionImpl(_application, this, isMaster());
						break;

					case 4 :

						field = new StringFieldDefinitionImpl(_application, this, isMaster());
						break;

					default :
						// Reached only if parse returns a number with no case above; it is
						// reported as an internal error, not as bad XML.
						throw new ADCSystemException("Invalid Type not caught!!");
				}
			} catch (EnumValueOutOfRangeException ex) {
				throw new InvalidXMLAttributeValueException("xsi:type", type, ex.getMessage());
			}

			// The field reads its own attributes before it is stored, so a failing read leaves it
			// out of the table.
			field.fromXML(fieldElem);

			_fields.add(field);
		}
	}

	/**
	 * Returns null when recurse is false or when no field yields a reference. Otherwise it
	 * concatenates the references of each field that reports isReferenced(recurse); for example,
	 * fields with 2 and 0 referrers give an array of 2.
	 */
	public ADCObject[] getReferences(boolean recurse) {
		if (recurse) {

			ADCObject[] refs = null;

			Vector references = new Vector();
			String[] fields = _fields.getNames();
			for (int i = 0; i < fields.length; i++) {
				FieldDefinition field = (FieldDefinition) _fields.get(fields[i]);

				if (field.isReferenced(recurse)) {
					ADCObject[] parts = field.getReferences();

					for (int j = 0; j < parts.length; j++)
						references.addElement(parts[j]);
				}
			}

			if (references.size() > 0)
				refs = (ADCObject[]) references.toArray(new ADCObject[references.size()]);

			return refs;
		}

		return null;
	}

	/* (non-Javadoc)
	 * @see com.brirelio.adcimpl.ADCObjectImpl#addToEVS()
	 */
	public void addToEVS() {
		// Registers every stored field in turn, for instance after a fromXML load.
		for (Iterator iter = _fields.iterator(); iter.hasNext();) {
			ADCObjectImpl field = (ADCObjectImpl) iter.next();
			field.addToEVS();
		}
	}

	/* (non-Javadoc)
	 * @see com.brirelio.adcimpl.ADCObjectImpl#removeFromEVS()
	 */
	public void removeFromEVS() {
		// Unregisters every stored field; the table itself is not emptied.
		for (Iterator iter = _fields.iterator(); iter.hasNext();) {
			ADCObjectImpl field = (ADCObjectImpl) iter.next();
			field.removeFromEVS();

		}
	}
}
