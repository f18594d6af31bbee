/*
 * Defines a closed set of two membership-change values, enter and exit, as fixed singleton
 * instances that each hold an index into two parallel arrays, one of names and one of instances.
 * parse turns a text name into its instance, toString turns the index back into its name, and
 * getAllowedValuesString builds the list used in the error thrown for an unknown name.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class MembershipChangeTypes extends ADCEnumTypes {
    private int _value;

    /**
     * The constructor is private, so ENTER and EXIT are the only instances.
     */
    private MembershipChangeTypes(int value) {
        _value = value;
    }

    /**
     * Must stay parallel to ALLOWED_VALUES: position i names the constant built with value i.
     */
    private static final String[] ALLOWED_VALUE_NAMES = {
            "enter", "exit"};

    public static final MembershipChangeTypes ENTER = new MembershipChangeTypes(0);
    public static final MembershipChangeTypes EXIT = new MembershipChangeTypes(1);

    private static final MembershipChangeTypes[] ALLOWED_VALUES = {ENTER, EXIT};

    /**
     * Equal only when the runtime class names match and both hold the same index; null gives
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null || !obj.getClass().getName().equals(getClass().getName()) ||
                _value != ((MembershipChangeTypes) obj)._value)
            return false;
        else
            return true;
    }

    public String toString() {
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Exact, case-sensitive match: "enter" returns ENTER, but "Enter" throws
     * EnumValueOutOfRangeException; a null argument throws NullPointerException from value.equals.
     */
    public static MembershipChangeTypes parse(String value) throws EnumValueOutOfRangeException {
        for (int index = 0; index < ALLOWED_VALUE_NAMES.length; index++)
            if (value.equals(ALLOWED_VALUE_NAMES[index]))
                return ALLOWED_VALUES[index];
        throw new EnumValueOutOfRangeException(value, getAllowedValuesString());
    }


    /**
     * Builds a new list of both constants in index order on each call.
     */
    public Collection getAllowedValues() {
        Collection c = new ArrayList(ALLOWED_VALUE_NAMES.length);
        for (int index = 0; index < ALLOWED_VALUE_NAMES.length; index++)
            c.add(ALLOWED_VALUES[index]);
        return c;
    }

    /**
     * Joins the names with ", " and no trailing separator, giving "enter, exit".
     */
    public static String getAllowedValuesString() {
        StringBuffer buf = new StringBuffer();
        for (int index = 0; index < ALLOWED_VALUE_NAMES.length; index++) {
            if (index == 0)
                buf.append(ALLOWED_VALUE_NAMES[index]);
            else {
                buf.append(", ");
                buf.append(ALLOWED_VALUE_NAMES[index]);
            }
        }
        return buf.toString();
    }
}
