/*
 * Defines a closed set of three trigger-on values (transaction only, time only, or either) as
 * fixed singleton instances that each hold an index into parallel name and instance arrays. parse
 * turns a text name into its instance, toString returns the name for the index, and
 * getAllowedValuesString builds the list used in the error thrown for an unknown name.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class TriggerOnTypes extends ADCEnumTypes {
    private int _value;

    /**
     * The constructor is private, so the three constants below are the only instances.
     */
    private TriggerOnTypes(int value) {
        _value = value;
    }

    /**
     * Must stay parallel to ALLOWED_VALUES: position i names the constant built with value i.
     */
    private static final String[] ALLOWED_VALUE_NAMES = {
            "transactionOnly", "timeOnly", "eitherTransactionOrTime"};

    public static final TriggerOnTypes TRANSACTIONONLY = new TriggerOnTypes(0);
    public static final TriggerOnTypes TIMEONLY = new TriggerOnTypes(1);
    public static final TriggerOnTypes EITHERTRANSACTIONORTIME = new TriggerOnTypes(2);

    private static final TriggerOnTypes[] ALLOWED_VALUES = {TRANSACTIONONLY, TIMEONLY, EITHERTRANSACTIONORTIME};

    /**
     * Equal only when the runtime class names match and both hold the same index; null gives
     * false.
     */
    public boolean equals(Object obj) {
        if (obj == null || !obj.getClass().getName().equals(getClass().getName()) ||
                _value != ((TriggerOnTypes) obj)._value)
            return false;
        else
            return true;
    }

    public String toString() {
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Exact, case-sensitive match: "timeOnly" returns TIMEONLY, but "timeonly" throws
     * EnumValueOutOfRangeException; a null argument throws NullPointerException from value.equals.
     */
    public static TriggerOnTypes parse(String value) throws EnumValueOutOfRangeException {
        for (int index = 0; index < ALLOWED_VALUE_NAMES.length; index++)
            if (value.equals(ALLOWED_VALUE_NAMES[index]))
                return ALLOWED_VALUES[index];
        throw new EnumValueOutOfRangeException(value, getAllowedValuesString());
    }


    /**
     * Builds a new list of the three constants in index order on each call.
     */
    public Collection getAllowedValues() {
        Collection c = new ArrayList(ALLOWED_VALUE_NAMES.length);
        for (int index = 0; index < ALLOWED_VALUE_NAMES.length; index++)
            c.add(ALLOWED_VALUES[index]);
        return c;
    }

    /**
     * Joins with ", " and no trailing separator, giving "transactionOnly, timeOnly,
     * eitherTransactionOrTime".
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
