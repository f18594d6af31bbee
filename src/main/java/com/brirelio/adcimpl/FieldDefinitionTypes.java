/*
 * Type-safe enumeration of the five field definition kinds, each with an int code from 0 to 4 and
 * a display name. Names and instances sit in parallel arrays indexed by the code. parse turns a
 * name into a shared instance, and toString turns an instance back into its name.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class FieldDefinitionTypes
{
  /**
   * Index into both ALLOWED_VALUE_NAMES and ALLOWED_VALUES; it matches the *_VALUE constants.
   */
  private int _value;
  
  private static final String[] ALLOWED_VALUE_NAMES = 
  {
    "BooleanFieldDefinition",
    "IntegerFieldDefinition",
    "FloatFieldDefinition",
    "DateTimeFieldDefinition",
    "StringFieldDefinition"
  };
  public static final FieldDefinitionTypes BOOLEAN_FIELDDEFINITION;
  public static final FieldDefinitionTypes INTEGER_FIELDDEFINITION;
  public static final FieldDefinitionTypes FLOAT_FIELDDEFINITION;
  public static final FieldDefinitionTypes DATETIME_FIELDDEFINITION;
  public static final FieldDefinitionTypes STRING_FIELDDEFINITION;
  /**
   * The instances must exist before ALLOWED_VALUES is initialised, because static initialisers run
   * in textual order; moving the array above this block would fill it with nulls.
   */
  static
  {
    BOOLEAN_FIELDDEFINITION = new FieldDefinitionTypes(0);
    INTEGER_FIELDDEFINITION = new FieldDefinitionTypes(1);
    FLOAT_FIELDDEFINITION = new FieldDefinitionTypes(2);
    DATETIME_FIELDDEFINITION = new FieldDefinitionTypes(3);
    STRING_FIELDDEFINITION = new FieldDefinitionTypes(4);
  }
  private static final FieldDefinitionTypes[] ALLOWED_VALUES = new FieldDefinitionTypes[] 
  {
    BOOLEAN_FIELDDEFINITION,
    INTEGER_FIELDDEFINITION,
    FLOAT_FIELDDEFINITION,
    DATETIME_FIELDDEFINITION,
    STRING_FIELDDEFINITION
  };
  public static final int BOOLEAN_FIELDDEFINITION_VALUE = 0;
  public static final int INTEGER_FIELDDEFINITION_VALUE = 1;
  public static final int FLOAT_FIELDDEFINITION_VALUE = 2; 
  public static final int DATETIME_FIELDDEFINITION_VALUE = 3;
  public static final int STRING_FIELDDEFINITION_VALUE = 4;
  
  /**
   * Private, so the five constants are the only instances.
   */
  private FieldDefinitionTypes(int value)
  {
    _value= value;
  }
  
  public boolean equals(Object other)
  {
    // Compares class names and codes, so two instances with the same code are equal.
    if (other != null && other.getClass().getName().equals(this.getClass().getName()) && this._value == ((FieldDefinitionTypes)other)._value) return true;
    return false;
  }
  
  public String toString()
  {
    return ALLOWED_VALUE_NAMES[_value];
  }
  
  /**
   * Requires a case-sensitive exact match. For example, "FloatFieldDefinition" matches index 2 and
   * returns FLOAT_FIELDDEFINITION, while "floatFieldDefinition" throws with the list of allowed
   * names. A null str throws NullPointerException at str.equals.
   */
  public static FieldDefinitionTypes parse(String str) throws EnumValueOutOfRangeException
  {
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      if (str.equals(ALLOWED_VALUE_NAMES[i])) return ALLOWED_VALUES[i];
    }
    throw new EnumValueOutOfRangeException(str, getAllowedValuesString());   
  }
  
  /**
   * Returns a new list of the five shared instances in code order; changing the list does not
   * affect the class.
   */
  public Collection getAllowedValues()
  {
    Collection allowedValues = new ArrayList(ALLOWED_VALUE_NAMES.length);
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      allowedValues.add(ALLOWED_VALUES[i]);
    }
    return allowedValues;
  }
  
  /**
   * Builds comma-separated names in code order, for example "BooleanFieldDefinition,
   * IntegerFieldDefinition, ..." ending with StringFieldDefinition.
   */
  public static String getAllowedValuesString()
  {
    StringBuffer allowedValuesString = new StringBuffer();
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      if (i == 0) allowedValuesString.append(ALLOWED_VALUE_NAMES[i]);
      else 
      {
        allowedValuesString.append(", ");
        allowedValuesString.append(ALLOWED_VALUE_NAMES[i]);
      }
    }
    return allowedValuesString.toString();
  }

  public int intValue()
  {
    return _value;
  }
}
