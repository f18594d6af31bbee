package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Allowed values are true, false->true
 *
 */
public class BooleanValueCriteriaTypes extends ADCEnumTypes {

    /**
     * Value representing a boolean true. (0)
     */
    public static final BooleanValueCriteriaTypes TRUE = new BooleanValueCriteriaTypes(0);
    /**
     * Value representing a boolean false transition to true. (1)
     */
    public static final BooleanValueCriteriaTypes FALSETOTRUE = new BooleanValueCriteriaTypes(1);

    /**
     * Private, so TRUE and FALSETOTRUE are the only instances and _value is always 0 or 1, a valid
     * index into both arrays below.
     */
    private BooleanValueCriteriaTypes(int value) {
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
            BooleanValueCriteriaTypes value = (BooleanValueCriteriaTypes) o;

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
        // Relies on _value matching the array position: TRUE prints "true" and FALSETOTRUE prints
        // "falseToTrue".
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Parse a string into an object.
     *
     * @param value the string representation of the enumerated type value
     * @return the object representing the enumerated type value
     * @exception EnumValueOutOfRangeException thrown if value represents no valid
     *            boolean value criteria type
     */
    public static BooleanValueCriteriaTypes parse(String value)
        throws EnumValueOutOfRangeException {
        // The match is exact and case sensitive, so "FalseToTrue" is rejected. A null value throws
        // NullPointerException before any name is tried.
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (value.equals(ALLOWED_VALUE_NAMES[i])) {
                return ALLOWED_VALUES[i];
            }
        }
        throw new EnumValueOutOfRangeException(value, getAllowedValuesString());
    }

    /**
     * Get a list of allowed values for boolean value criteria types.
     *
     * @return a collection of the allowed boolean value criteria types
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

        // Joins the names with a comma and a space, for example "true, falseToTrue".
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
    private static final String[] ALLOWED_VALUE_NAMES = {"true","falseToTrue"};

    /**
     * Must stay after TRUE and FALSETOTRUE. Static fields initialize in declaration order, so an
     * earlier declaration would leave nulls in this array.
     */
    private static final BooleanValueCriteriaTypes[] ALLOWED_VALUES = {TRUE,FALSETOTRUE};
}
