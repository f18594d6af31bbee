/*
 * Defines a fixed set of six variable-definition kinds as shared instances, each holding an index
 * into a parallel array of names. Lookup by name returns the same instance, toString returns the
 * name at that index, and intValue matches the public *_VALUE constants. The static field order
 * matters: the six instances are built before ALLOWED_VALUES refers to them, and the name array
 * must list the names in constructor index order.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class VariableDefinitionTypes
{

  public boolean equals(Object o)
  {
    // Equality compares the class name and the index; since the private constructor is called only
    // for the six constants, each index has one instance.
    if(o == null || !o.getClass().getName().equals(getClass().getName()))
      return false;
    else if(_value == ((VariableDefinitionTypes)o)._value)
      return true;
    return false;
  }
  public String toString()
  {
    return ALLOWED_VALUE_NAMES[_value];
  }

  public static VariableDefinitionTypes parse(String name)
    throws EnumValueOutOfRangeException
  {
    // Matching is exact and case-sensitive, and a null name throws NullPointerException on the
    // first comparison. Example: FloatVarDefinition returns FLOAT_VARDEFINITION.
    for(int i=0;i<ALLOWED_VALUE_NAMES.length;i++)
      if(name.equals(ALLOWED_VALUE_NAMES[i]))
        return ALLOWED_VALUES[i];
    throw new EnumValueOutOfRangeException(name, getAllowedValuesString());
  }

  public Collection getAllowedValues()
  {
    // Builds a new list on each call, in index order.
    Collection results = new ArrayList(ALLOWED_VALUE_NAMES.length);
    for(int i=0;i<ALLOWED_VALUE_NAMES.length;i++)
       results.add(ALLOWED_VALUES[i]);
    return results;
  }
  public static String getAllowedValuesString()
  {
    StringBuffer results = new StringBuffer();
    for(int i=0;i<ALLOWED_VALUE_NAMES.length;i++)
    {
      // Names are separated by a comma and a space, with no trailing separator, e.g.
      // BooleanVarDefinition, IntegerVarDefinition, and so on through TrendVarDefinition.
      if(i==0)
        results.append(ALLOWED_VALUE_NAMES[i]);
      else
      {
        results.append(", "+ALLOWED_VALUE_NAMES[i]);
      }
    }
   return results.toString();
  }

  public int intValue()
  {
    return _value;
  }


  private int _value;
  private static final String [] ALLOWED_VALUE_NAMES =
    {"BooleanVarDefinition", "IntegerVarDefinition", "FloatVarDefinition",
      "DateTimeVarDefinition", "StringVarDefinition",
      "TrendVarDefinition"};
  public static final VariableDefinitionTypes  BOOLEAN_VARDEFINITION =
    new VariableDefinitionTypes(0);
  public static final VariableDefinitionTypes  INTEGER_VARDEFINITION =
    new VariableDefinitionTypes(1);
  public static final VariableDefinitionTypes  FLOAT_VARDEFINITION =
    new VariableDefinitionTypes(2);
  public static final VariableDefinitionTypes  DATETIME_VARDEFINITION =
    new VariableDefinitionTypes(3);
  public static final VariableDefinitionTypes  STRING_VARDEFINITION =
    new VariableDefinitionTypes(4);
  public static final VariableDefinitionTypes  TREND_VARDEFINITION =
    new VariableDefinitionTypes(5);

  private static final VariableDefinitionTypes []
    ALLOWED_VALUES =
    {
      BOOLEAN_VARDEFINITION, INTEGER_VARDEFINITION, FLOAT_VARDEFINITION,
      DATETIME_VARDEFINITION, STRING_VARDEFINITION, TREND_VARDEFINITION};
      /**
       * Each equals the index of the matching instance, so it can be compared with intValue.
       */
      public final static int BOOLEAN_VARDEFINITION_VALUE = 0;
      public final static int INTEGER_VARDEFINITION_VALUE = 1;
      public final static int FLOAT_VARDEFINITION_VALUE = 2;
      public final static int DATETIME_VARDEFINITION_VALUE = 3;
      public final static int STRING_VARDEFINITION_VALUE = 4;
      public final static int TREND_VARDEFINITION_VALUE = 5;

  private VariableDefinitionTypes(int value)
  {
    _value = value;
  }
}
