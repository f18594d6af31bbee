/*
 * Enumeration of the two numeric trend variable types, Integer and Float, with the same
 * index-based layout as the other enum classes here: names and constants sit in parallel arrays,
 * and each lookup goes through the shared index.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TrendVariableTypes extends ADCEnumTypes {
	private int _value;

	private static final String[] ALLOWED_VALUE_NAMES = { "Integer", "Float" };

	public static final TrendVariableTypes INTEGER = new TrendVariableTypes(0);
	public static final TrendVariableTypes FLOAT = new TrendVariableTypes(1);

	/**
	 * Must follow INTEGER and FLOAT; Java runs static initialisers top to bottom, so an earlier
	 * array would capture null entries.
	 */
	private static final TrendVariableTypes[] ALLOWED_VALUES = {
		INTEGER,
		FLOAT,
	};
	
	private TrendVariableTypes(int value) {
		_value = value;
	}

	public boolean equals(Object obj) {
		if((obj != null)
		&& (obj.getClass().getName().equals(this.getClass().getName()))
		&& (_value == ((TrendVariableTypes)obj)._value)) {
			return true;
		}
		return false;
	}

	public String toString() {
		return ALLOWED_VALUE_NAMES[_value];
	}
	
	/**
	 * Linear search over the two names; parse("Float") returns FLOAT, and a null name fails with
	 * NullPointerException at name.equals.
	 */
	public static TrendVariableTypes parse(String name)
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
	
	/**
	 * Returns the constants themselves, not their names, in index order.
	 */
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
