package com.brirelio.adc.triggers;

import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Allowed values are State, Segment, or Expression
 *
 */
public class FilterTypes {

    /**
     * Value representing a state filter.(0)
     */
    public static final FilterTypes STATE = new FilterTypes(0);
    /**
     * Value representing a segment filter.(1)
     */
    public static final FilterTypes SEGMENT = new FilterTypes(1);
    /**
     * Value representing an expression filter.(2)
     */
    public static final FilterTypes EXPRESSION = new FilterTypes(2);
    
    
    /**
     * Private, so STATE, SEGMENT and EXPRESSION are the only instances and _value stays within 0
     * to 2.
     */
    private FilterTypes(int value) {
        _value = value;
    }

    /**
     * Compare two objects for equality.
     *
     * @param o the object to compare against
     * @return boolean whether or not the two objects are the same
     */
    public boolean equals(Object o) {
        if (o != null && o.getClass().getName().equals(getClass().getName())) {
            // only check class name, not class
            FilterTypes value = (FilterTypes) o;

            if (_value == value._value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Override base class to return user name of instance.
     *
     * @return the user name
     */
    public String toString() {
        // Indexes by _value, so SEGMENT prints "Segment". The names array must stay in the same
        // order as ALLOWED_VALUES.
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Parse a string into an object.
     *
     * @param value the string representation of the enumerated type value
     * @return the object representing the enumerated type value
     * @exception EnumValueOutOfRangeException thrown if value represents no valid
     *            filter type
     */
    public static FilterTypes parse(String value)
        throws EnumValueOutOfRangeException {
        // The match is exact and case sensitive: "state" throws EnumValueOutOfRangeException, and
        // a null value throws NullPointerException.
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (value.equals(ALLOWED_VALUE_NAMES[i])) {
                return ALLOWED_VALUES[i];
            }
        }
        throw new EnumValueOutOfRangeException(value, getAllowedValuesString());
    }

    /**
     * Get a list of allowed values for filter types.
     *
     * @return a collection of the allowed filter types
     */
    public Collection getAllowedValues() {
        // Builds a new list on each call, in array order, so changing it does not affect this
        // type.
        Collection allowed = new ArrayList(ALLOWED_VALUE_NAMES.length);

        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; ++i) {
            allowed.add(ALLOWED_VALUES[i]);
        }
        return allowed;
    }

    /**
     * Return a string representing the allowed values
     *
     * @return a string representing the allowed values
     */
    public static String getAllowedValuesString() {
        StringBuffer buf = new StringBuffer();

        // Produces "State, Segment, Expression" for the error text of parse.
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (i == 0) {
                buf.append(ALLOWED_VALUE_NAMES[i]);
            } else {
                buf.append(", " + ALLOWED_VALUE_NAMES[i]);
            }
        }
        return buf.toString();
    }

    private int _value = 0;
    private static final String[] ALLOWED_VALUE_NAMES = {"State","Segment"
                                                        ,"Expression"};

    /**
     * Must stay after the three constants, because static fields initialize in declaration order
     * and an earlier declaration would hold nulls.
     */
    private static final FilterTypes[] ALLOWED_VALUES = {STATE,SEGMENT, EXPRESSION};
}
