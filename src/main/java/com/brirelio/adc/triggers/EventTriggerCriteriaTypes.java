package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCEnumTypes;
import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Allowed values are AnyChange, BooleanValue or Membership.
 *
 */
public class EventTriggerCriteriaTypes extends ADCEnumTypes {

    /**
     * These int values are compile-time constants, so code can switch on intValue(). Each must
     * equal the index of its name in ALLOWED_VALUE_NAMES and ALLOWED_VALUES.
     */
    public final static int ANY_CHANGE_VALUE = 0;
    public final static int BOOLEAN_VALUE_VALUE = 1;
    public final static int MEMBERSHIP_VALUE = 2;

    /**
     * Value representing a Any Change Criteria for an event trigger
     * definition (0).
     */
    public static final EventTriggerCriteriaTypes ANY_CHANGE =
        new EventTriggerCriteriaTypes(ANY_CHANGE_VALUE);
    /**
     * Value representing a Boolean Value Criteria for an event trigger
     * definition (1).
     */
    public static final EventTriggerCriteriaTypes BOOLEAN_VALUE =
        new EventTriggerCriteriaTypes(BOOLEAN_VALUE_VALUE);
    /**
     * Value representing a membership criteria for an event trigger
     * definition (2).
     */
    public static final EventTriggerCriteriaTypes MEMBERSHIP =
        new EventTriggerCriteriaTypes(MEMBERSHIP_VALUE);

    /**
     * Private, so the three constants are the only instances and _value stays within 0 to 2.
     */
    private EventTriggerCriteriaTypes(int value) {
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
            EventTriggerCriteriaTypes value = (EventTriggerCriteriaTypes) o;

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
        // Indexes by _value, so ANY_CHANGE prints "AnyChange". Reordering the names array changes
        // both this output and what parse returns.
        return ALLOWED_VALUE_NAMES[_value];
    }

    /**
     * Parse a string into an object.
     *
     * @param value the string representation of the enumerated type value
     * @return the object representing the enumerated type value
     */
    public static EventTriggerCriteriaTypes parse(String value)
        throws EnumValueOutOfRangeException {
        // The match is exact and case sensitive: "anychange" throws EnumValueOutOfRangeException,
        // and a null value throws NullPointerException.
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (value.equals(ALLOWED_VALUE_NAMES[i])) {
                return ALLOWED_VALUES[i];
            }
        }

        throw new EnumValueOutOfRangeException(value, getAllowedValuesString());
    }

    /**
     * Get a list of allowed values for event trigger criteria types.
     *
     * @return a collection of the allowed event trigger criteria types
     */
    public Collection getAllowedValues() {
        // Builds a new list on each call, in array order.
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

        // Produces "AnyChange, BooleanValue, Membership" for the error text of parse.
        for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++) {
            if (i == 0) {
                buf.append(ALLOWED_VALUE_NAMES[i]);
            } else {
                buf.append(", " + ALLOWED_VALUE_NAMES[i]);
            }
        }
        return buf.toString();
    }

    /**
     * Returns one of the *_VALUE constants, so callers can compare against those ints without
     * equals.
     */
    public int intValue() {
        return _value;
    }

    private int _value = 0;
    private static final String[] ALLOWED_VALUE_NAMES = {
        "AnyChange", "BooleanValue", "Membership"};

    /**
     * Declared after the three constants so static initialization sees them; if moved above them,
     * this array would hold nulls.
     */
    private static final EventTriggerCriteriaTypes[]
        ALLOWED_VALUES = {ANY_CHANGE, BOOLEAN_VALUE, MEMBERSHIP};
}
