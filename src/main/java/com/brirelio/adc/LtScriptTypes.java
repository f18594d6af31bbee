/*
 * Fixed set of five script value types built as singleton constants behind a private constructor,
 * so no other instances can exist. Each constant holds an index into two parallel arrays, one of
 * names and one of the constants themselves, which parse, toString and the listing helpers walk
 * together.
 */
package com.brirelio.adc;

import java.util.ArrayList;
import java.util.Collection;

public class LtScriptTypes extends ADCEnumTypes {

    private LtScriptTypes(int value) {
        this._value = value;
    }

    /**
     * Equality checks the class name and then the index, so parse("Float").equals(FLOAT) is true.
     */
    public boolean equals(Object other) {
        if ((other != null) && other.getClass().getName().equals(this.getClass().getName())) {
            if (this._value == (((LtScriptTypes)other)._value)) {
                return true;
            }
        }

        return false;
    }

    public String toString() {
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Case-sensitive linear search: "integer" is rejected, and a null name throws
     * NullPointerException.
     */
    public static LtScriptTypes parse(String name) throws EnumValueOutOfRangeException {
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (name.equals(ALLOWED_VALUE_NAMES[i])) {
                return ALLOWED_VALUES[i];
            }
        }

        throw new EnumValueOutOfRangeException(name, getAllowedValuesString());
    }

    public Collection getAllowedValues() {
        // Builds a new list on each call, in declaration order.
        Collection result = new ArrayList(ALLOWED_VALUE_NAMES.length);

        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            result.add(ALLOWED_VALUES[i]);
        }

        return result;
    }

    public static String getAllowedValuesString() {
        StringBuffer sb = new StringBuffer();

        // Joins names with comma and space, giving "Boolean, Integer, Float, DateTime, String".
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (i == 0) {
                sb.append(ALLOWED_VALUE_NAMES[i]);
            }
            else {
                sb.append(", " + ALLOWED_VALUE_NAMES[i]);
            }
        }

        return sb.toString();
    }

    public static final LtScriptTypes BOOLEAN = new LtScriptTypes(0);
    public static final LtScriptTypes INTEGER = new LtScriptTypes(1);
    public static final LtScriptTypes FLOAT = new LtScriptTypes(2);
    public static final LtScriptTypes DATETIME = new LtScriptTypes(3);
    public static final LtScriptTypes STRING = new LtScriptTypes(4);

    /**
     * Each position must equal the index of the matching constant, since toString reads this array
     * by that index directly.
     */
    private static final String[] ALLOWED_VALUE_NAMES = { "Boolean", "Integer", "Float", "DateTime", "String" };

    /**
     * Must follow the constants: static fields initialise in textual order, so placed earlier this
     * array would hold nulls.
     */
    private static final LtScriptTypes[] ALLOWED_VALUES
            = { BOOLEAN, INTEGER, FLOAT, DATETIME, STRING };

    private int _value;
}
