/*
 * Enumeration of the three kinds of state. Each kind is a shared constant whose index selects its
 * display name. parse maps a display name back to its constant, and intValue returns the index so
 * callers can switch on the matching int constants.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.EnumValueOutOfRangeException;

import java.util.ArrayList;
import java.util.Collection;

public class StateTypes
{
  //~ Instance/static variables ==============================================

  private int _value;
  
  /**
   * Display names indexed by _value; toString and parse both depend on this order matching
   * ALLOWED_VALUES.
   */
  private static final String[] ALLOWED_VALUE_NAMES
    = { "Simple State" , "Nonconcurrent submap" , "Concurrent submap" };
  
  public static final StateTypes SIMPLE = new StateTypes (0);
  public static final StateTypes NONCONSUBMAP = new StateTypes (1);
  public static final StateTypes CONSUBMAP = new StateTypes (2);
  
  /**
   * Declared after the three constants because static fields initialize in textual order; declared
   * earlier, it would hold nulls.
   */
  private static final StateTypes[] ALLOWED_VALUES = {
    SIMPLE, NONCONSUBMAP, CONSUBMAP
  };

  /**
   * Equal to the indices of SIMPLE, NONCONSUBMAP and CONSUBMAP, so intValue results can serve as
   * switch labels.
   */
  public static final int SIMPLE_VALUE = 0;
  public static final int NONCONSUBMAP_VALUE = 1;
  public static final int CONSUBMAP_VALUE = 2;
  
  //~ Constructors ===========================================================

  private StateTypes (int value)
  {
    _value = value;
  }
  
  //~ Methods ================================================================

 /**
  * Overrides the equals() method in class Object. <p>
  *
  * Compares objects for equality.
  *
  */
   public boolean equals(Object other)
   {
     if (other != null)
     {
       // Checks the class name first and then the index, so for example SIMPLE equals only a
       // StateTypes whose _value is 0.
       if (other.getClass().getName().equals(getClass().getName()))
       {
         if (_value == ((StateTypes)other)._value)
         {
           return true;
         }
       }
     }

     return false;
   }
   
   public String toString ()
  {
    return ALLOWED_VALUE_NAMES[_value];
  }

  static public StateTypes parse (String name) throws EnumValueOutOfRangeException {
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      // A null name throws NullPointerException here. Matching is exact and case-sensitive:
      // "Concurrent submap" returns CONSUBMAP, while "concurrent submap" falls through to the
      // throw.
      if (name.equals(ALLOWED_VALUE_NAMES[i]))
      {
        return (ALLOWED_VALUES[i]);
      }
    }
    
    throw new EnumValueOutOfRangeException (name, getAllowedValuesString());
 }
   
  public Collection getAllowedValues ()
  {
    // Builds a new list on each call, holding the constants in index order.
    Collection allowedValues = new ArrayList (ALLOWED_VALUE_NAMES.length);
    
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      allowedValues.add(ALLOWED_VALUES[i]);
    }
    
    return allowedValues;
  }

  static public String getAllowedValuesString ()
  {
    StringBuffer buffer = new StringBuffer ();
    
    for (int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
    {
      // Only entries after the first get a leading comma, giving "Simple State, Nonconcurrent
      // submap, Concurrent submap".
      if (i == 0)
      {
        buffer.append(ALLOWED_VALUE_NAMES[i]);
      }
      else
      {
        buffer.append(new StringBuffer().append(", ").append(ALLOWED_VALUE_NAMES[i]).toString());
      }
    }
    
    return buffer.toString();
  }
  
  public int intValue ()
  {
  	return _value;
  }

}
