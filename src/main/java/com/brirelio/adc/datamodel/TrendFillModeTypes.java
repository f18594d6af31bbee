/*
 * Two-value enumeration of trend fill modes, Zero and Last. Each constant keeps an index into
 * ALLOWED_VALUE_NAMES, which toString reads back and parse searches to return the matching entry
 * of ALLOWED_VALUES, so both arrays share one order.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TrendFillModeTypes extends ADCEnumTypes {
	private int _value;

	private static final String[] ALLOWED_VALUE_NAMES = { "Zero", "Last" };

	public static final TrendFillModeTypes ZERO = new TrendFillModeTypes(0);
	public static final TrendFillModeTypes LAST = new TrendFillModeTypes(1);

	private static final TrendFillModeTypes[] ALLOWED_VALUES = {
		ZERO,
		LAST,
	};
	
	/**
	 * Private, so ZERO and LAST, with indices 0 and 1, are the only instances and toString never
	 * indexes out of range.
	 */
	private TrendFillModeTypes(int value) {
		_value = value;
	}

	public boolean equals(Object obj) {
		if((obj != null)
		&& (obj.getClass().getName().equals(this.getClass().getName()))
		&& (_value == ((TrendFillModeTypes)obj)._value)) {
			return true;
		}
		return false;
	}

	public String toString() {
		return ALLOWED_VALUE_NAMES[_value];
	}
	
	public static TrendFillModeTypes parse(String name)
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
	 * Builds a fresh list on each call, so callers may change it without touching ALLOWED_VALUES.
	 */
	public Collection getAllowedValues() {
		Collection allowedValues = new ArrayList(ALLOWED_VALUE_NAMES.length);
		for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++ ) {
			allowedValues.add(ALLOWED_VALUES[i]);
		}
		return allowedValues;
	}

	/**
	 * With two names this yields "Zero, Last"; the separator goes before every name but the first.
	 */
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
