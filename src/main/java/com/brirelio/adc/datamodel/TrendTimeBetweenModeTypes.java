/*
 * Two-value On/Off enumeration of trend time-between modes, made of private instances that each
 * hold an index. toString reads a name by that index, while parse and getAllowedValues walk
 * ALLOWED_VALUE_NAMES and ALLOWED_VALUES in step, so the two arrays must list values in the same
 * order.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TrendTimeBetweenModeTypes extends ADCEnumTypes {
	private int _value;

	private static final String[] ALLOWED_VALUE_NAMES = { "On", "Off" };

	public static final TrendTimeBetweenModeTypes ON = new TrendTimeBetweenModeTypes(0);
	public static final TrendTimeBetweenModeTypes OFF = new TrendTimeBetweenModeTypes(1);

	private static final TrendTimeBetweenModeTypes[] ALLOWED_VALUES = {
		ON,
		OFF,
	};
	
	private TrendTimeBetweenModeTypes(int value) {
		_value = value;
	}

	/**
	 * Compares class names and indices rather than references, so two objects with the same index
	 * count as equal.
	 */
	public boolean equals(Object obj) {
		if((obj != null)
		&& (obj.getClass().getName().equals(this.getClass().getName()))
		&& (_value == ((TrendTimeBetweenModeTypes)obj)._value)) {
			return true;
		}
		return false;
	}

	public String toString() {
		return ALLOWED_VALUE_NAMES[_value];
	}
	
	/**
	 * parse("On") returns ON; "on" or "ON" matches nothing and throws EnumValueOutOfRangeException
	 * carrying "On, Off".
	 */
	public static TrendTimeBetweenModeTypes parse(String name)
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
