/*
 * Enumeration of four transaction operations, new, update, delete and globalUpdate, whose names
 * are lower camel case and matched exactly. A constant's index selects its name for toString, and
 * parse returns the ALLOWED_VALUES entry at the index of the matching name.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TxOperationTypes extends ADCEnumTypes {
	private int _value;

	/**
	 * The package's PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException describes a
	 * primary key field given for a format whose operation is globalUpdate, index 3 here.
	 */
	private static final String[] ALLOWED_VALUE_NAMES =
		{ "new", "update", "delete", "globalUpdate" };

	public static final TxOperationTypes NEW = new TxOperationTypes(0);
	public static final TxOperationTypes UPDATE = new TxOperationTypes(1);
	public static final TxOperationTypes DELETE = new TxOperationTypes(2);
	public static final TxOperationTypes GLOBALUPDATE = new TxOperationTypes(3);

	private static final TxOperationTypes[] ALLOWED_VALUES = {
		NEW,
		UPDATE,
		DELETE,
		GLOBALUPDATE,
	};
	
	private TxOperationTypes(int value) {
		_value = value;
	}

	/**
	 * Two values are equal when their class names and indices match.
	 */
	public boolean equals(Object obj) {
		if((obj != null)
		&& (obj.getClass().getName().equals(this.getClass().getName()))
		&& (_value == ((TxOperationTypes)obj)._value)) {
			return true;
		}
		return false;
	}

	public String toString() {
		return ALLOWED_VALUE_NAMES[_value];
	}
	
	/**
	 * parse("globalUpdate") returns GLOBALUPDATE, while "GlobalUpdate" or "NEW" throws
	 * EnumValueOutOfRangeException listing "new, update, delete, globalUpdate".
	 */
	public static TxOperationTypes parse(String name)
		throws EnumValueOutOfRangeException
	{
		for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++ ) {
		    if (name.equals(ALLOWED_VALUE_NAMES[i])) {
				return ALLOWED_VALUES[i];
		    }
		}
		throw
			new EnumValueOutOfRangeException(name, getAllowedValuesString());
	}
	
	public Collection getAllowedValues() {
		Collection allowedValues = new ArrayList(ALLOWED_VALUE_NAMES.length);
		for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++ ) {
			allowedValues.add(ALLOWED_VALUES[i]);
		}
		return allowedValues;
	}

	public static String getAllowedValuesString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++ ) {
			if (i == 0) {
			    buffer.append(ALLOWED_VALUE_NAMES[i]);
			} else {
			    buffer.append(", ");
			    buffer.append(ALLOWED_VALUE_NAMES[i]);
			}
		}
		return buffer.toString();
	}
}
