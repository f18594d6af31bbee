/*
 * Fixed set of three aggregation operators built as a type-safe enumeration: each constant stores
 * an index into ALLOWED_VALUE_NAMES, and parse maps a name back to the constant at that same index
 * in ALLOWED_VALUES. The two arrays must therefore stay in the same order.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TrendAggregationOperatorTypes extends ADCEnumTypes {
	private int _value;

	private static final String[] ALLOWED_VALUE_NAMES = { "Addition", "Average", "Overwrite" };

	public static final TrendAggregationOperatorTypes ADDITION = new TrendAggregationOperatorTypes(0);
	public static final TrendAggregationOperatorTypes AVERAGE = new TrendAggregationOperatorTypes(1);
	public static final TrendAggregationOperatorTypes OVERWRITE = new TrendAggregationOperatorTypes(2);

	/**
	 * Declared after the constants because static fields initialise in textual order; placed
	 * earlier, this array would hold nulls.
	 */
	private static final TrendAggregationOperatorTypes[] ALLOWED_VALUES = {
		ADDITION,
		AVERAGE,
		OVERWRITE,
	};
	
	private TrendAggregationOperatorTypes(int value) {
		_value = value;
	}

	/**
	 * Equal only to an object whose class has the same name and which holds the same index.
	 */
	public boolean equals(Object obj) {
		if((obj != null)
		&& (obj.getClass().getName().equals(this.getClass().getName()))
		&& (_value == ((TrendAggregationOperatorTypes)obj)._value)) {
			return true;
		}
		return false;
	}

	public String toString() {
		return ALLOWED_VALUE_NAMES[_value];
	}
	
	/**
	 * Exact, case-sensitive match, so "average" throws EnumValueOutOfRangeException listing all
	 * three names; a null name throws NullPointerException at name.equals.
	 */
	public static TrendAggregationOperatorTypes
		parse(String name) throws EnumValueOutOfRangeException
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

	/**
	 * Puts a comma before every name but the first, giving "Addition, Average, Overwrite".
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
