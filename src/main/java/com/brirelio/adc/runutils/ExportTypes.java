package com.brirelio.adc.runutils;

import java.util.ArrayList;
import java.util.Collection;

/**
* Enumerated type for all the allowable export types
*/
public class ExportTypes {
 
    /**
     * Private, so the eight constants below are the only instances.
     */
    private ExportTypes(int value)
    {
        _value = value;
    }
    
	/**
	* Compares this type to the specified object. The result is true if and 
	* only if the argument is not null and is an ExportTypes object that contains 
	* the same int value as this object
	* @param object the object to compare this ExportTypes against
	* @return true if the given object represents an ExportTypes that 
	* equals this object, false otherwise
	*/
    public boolean equals(Object object) 
    {

        // Compares by class name and int value, so two instances with the same value are equal
        // even when they are different objects.
        if ( (object != null) && 
             (object.getClass().getName().equals(getClass().getName())) && 
             (_value == ((ExportTypes)object)._value) 
           ) 
        {
            return true;
        } 
        else 
        {
            return false;
        }

   }

	/** 
	* Returns a String Object containing the name of the export type 
	* @return String representing the export type
	*/
    public String toString()
    {
       // _value indexes ALLOWED_VALUE_NAMES, so the names must stay in the order of the *_VALUE
       // constants.
       return ALLOWED_VALUE_NAMES[_value];
    }

 
   /**
   * Returns the export type corresponding to the string 
   * @param name String representing the export type
   * @exception IndexOutOfBoundsException if name is not one of the 
   *                allowed names
   * @return ExportTypes corresponding to the name
   */
   public static ExportTypes parse(String name)
      throws IndexOutOfBoundsException
   {

      int i;

      // Matching is exact and case-sensitive. An unknown name throws IndexOutOfBoundsException
      // carrying that name, and a null name fails on the equals call.
      for(i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
      {
         if( name.equals(ALLOWED_VALUE_NAMES[i]) )
         {
            return ALLOWED_VALUES[i];
         }
      }

      throw new IndexOutOfBoundsException(name);
   }

   /**
   * Return a Collection of allowed export types
   *
   * @return collection of allowed export types
   */
   public Collection getAllowedValues()
   {
      Collection retVal = new ArrayList(ALLOWED_VALUE_NAMES.length);
      int i;
      
      for(i=0; i < ALLOWED_VALUE_NAMES.length; i++)
      {
         retVal.add(ALLOWED_VALUES[i]);
      }

      return(retVal);
   }
   
	/** 
	* Returns a single String Object containing the names of allowable 
	* export types 
	* @return String listing the export types
	*/

	public static String getAllowedValuesString()
	{
		StringBuffer sb = new StringBuffer();

		// Names are joined with ", ", e.g. "EventTrigger, EventGroup, AllResponses, ...".
		for (int i=0; i<ALLOWED_VALUE_NAMES.length; i++)
			{
				if (i==0)
					sb.append(ALLOWED_VALUE_NAMES[i]);
				else
				{
					sb.append(", ");
					sb.append(ALLOWED_VALUE_NAMES[i]);
				}
			}

		return(sb.toString());

	}


	/**
	* Allowable values for the export type 
	*/
   private static final String[] ALLOWED_VALUE_NAMES =
   {
      "EventTrigger",
      "EventGroup",
      "AllResponses",
      "RejectResponses",
      "StateQuery",
      "SegmentQuery",
      "AllCustomersQuery",
      "CustomerQuery"
   };




   /**
    * Each value is the index of its name in ALLOWED_VALUE_NAMES and of its instance in
    * ALLOWED_VALUES, so renumbering requires reordering both arrays.
    */
   public static final int EVENT_TRIGGER_VALUE             = 0;
   public static final int EVENT_GROUP_VALUE               = 1;
   public static final int ALL_RESPONSES_VALUE             = 2; 
   public static final int REJECT_RESPONSES_VALUE          = 3;  
   public static final int STATE_QUERY_VALUE               = 4;
   public static final int SEGMENT_QUERY_VALUE             = 5;
   public static final int ALL_CUSTOMERS_QUERY_VALUE       = 6;
   public static final int CUSTOMER_QUERY_VALUE            = 7;
 
 
   /**
    * ALLOWED_VALUES is declared after these constants. Static initializers run in text order, so
    * moving it above them would fill it with nulls.
    */
   public static final ExportTypes EVENT_TRIGGER   = 
      new ExportTypes(EVENT_TRIGGER_VALUE);

   public static final ExportTypes EVENT_GROUP   = 
      new ExportTypes(EVENT_GROUP_VALUE);
      
   public static final ExportTypes ALL_RESPONSES   = 
      new ExportTypes(ALL_RESPONSES_VALUE);
      
   public static final ExportTypes REJECT_RESPONSES   = 
      new ExportTypes(REJECT_RESPONSES_VALUE);


   public static final ExportTypes STATE_QUERY   = 
      new ExportTypes(STATE_QUERY_VALUE);
      
   public static final ExportTypes SEGMENT_QUERY   = 
      new ExportTypes(SEGMENT_QUERY_VALUE);
      
   public static final ExportTypes ALL_CUSTOMERS_QUERY   = 
      new ExportTypes(ALL_CUSTOMERS_QUERY_VALUE);
      
   public static final ExportTypes CUSTOMER_QUERY   = 
      new ExportTypes(CUSTOMER_QUERY_VALUE);


	/**
	* Array of all allowable values, indexed to match the 
	* ALLOWED_VALUE_NAMES Array 
	*/
   private static final ExportTypes[] ALLOWED_VALUES = 
   {
      ExportTypes.EVENT_TRIGGER,
      ExportTypes.EVENT_GROUP,
      ExportTypes.ALL_RESPONSES,
      ExportTypes.REJECT_RESPONSES,
      ExportTypes.STATE_QUERY,
      ExportTypes.SEGMENT_QUERY,
      ExportTypes.ALL_CUSTOMERS_QUERY,
      ExportTypes.CUSTOMER_QUERY
   };


	/**
	* Returns the integer representation corresponding to the 
	* export type 
	* @return int representing the export type.  It is one of the
	*             *_VALUE constants above
	*/
	public int intValue()
	{
		return(_value);
	}

   /**
   * Integer value of this object
   */
   private int _value;



}
