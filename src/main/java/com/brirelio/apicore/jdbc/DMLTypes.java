/*
 * Models the fixed set of SQL statement kinds as a type-safe enumeration. Each constant wraps an
 * index that selects its name in ALLOWED_VALUE_NAMES and its instance in ALLOWED_VALUES, so the
 * int constants, the name array and the instance array must stay in the same order. parse maps a
 * name back to the shared instance. toString gives the name that data access classes put into
 * their statement keys.
 */
package com.brirelio.apicore.jdbc;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Data Manipulation Language types.
 */
public class DMLTypes
{
	/**
	 * Index into both static arrays, set once in the private constructor. Only the constants below
	 * ever exist, so every instance holds a valid index.
	 */
	private int _value;
	
	private DMLTypes(int value)
	{
		_value = value;
	}
	
	public boolean equals(Object o)
	{
		// Equality compares class names and indexes rather than identity, so two instances with
		// the same index are equal.
		if (o == null || !o.getClass().getName().equals(this.getClass().getName()))
			return false;
		else if (_value == ((DMLTypes)o)._value)
			return true;
		else
			return false;
	}
	
    public String toString()
    {
    	// For example, INSERT_DEFAULT (index 1) yields "insertDefault", the text that becomes part
    	// of statement names.
    	return ALLOWED_VALUE_NAMES[_value];
    }
    
	public static DMLTypes parse(String allowedValueName) 
	{
		// Linear, case-sensitive search. "deleteWhere" matches at index 3 and returns
		// DELETE_WHERE, while a null name throws NullPointerException on the first comparison.
		for (int i=0; i < ALLOWED_VALUE_NAMES.length; i++) 
		{
			if (allowedValueName.equals(ALLOWED_VALUE_NAMES[i]))
				return ALLOWED_VALUES[i];
		}
		// Unknown names are reported with IndexOutOfBoundsException carrying the rejected name.
		throw new IndexOutOfBoundsException(allowedValueName);
	}
    
	public Collection getAllowedValues()
	{
		// Returns a new list in index order, so callers may change it without affecting the
		// constants.
		Collection retVal = new ArrayList(ALLOWED_VALUE_NAMES.length);
		
		for (int i=0; i < ALLOWED_VALUE_NAMES.length; i++) 
		{
			retVal.add(ALLOWED_VALUES[i]);
		}
		return retVal;
	}
    
	public static String getAllowedValuesString()
	{
		// Builds "insert, insertDefault, ..., countWhereLessThan". The separator is added before
		// every name except the first.
		StringBuffer sb = new StringBuffer();
		
		for (int i=0; i < ALLOWED_VALUE_NAMES.length; i++) 
		{
			if (i == 0)
				sb.append(ALLOWED_VALUE_NAMES[i]);
			else
			{
				sb.append(", " + ALLOWED_VALUE_NAMES[i]);
			}
		}
		
		return sb.toString();
	}
    
    private static final String[] ALLOWED_VALUE_NAMES =
    {
        "insert",
        "insertDefault",
        "delete",
        "deleteWhere",
        "selectColumn",
        "selectColumnWhere",
        "selectAll",
        "selectAllWhere",
        "updateColumn",
        "updateColumnWhere",
        "updateAll",
        "updateAllWhere",
        "count",
        "countWhere",
        "countWhereLessThan",
    };
    
	/**
	 * Each index must equal its name's position in ALLOWED_VALUE_NAMES; toString and parse rely on
	 * this.
	 */
	public static final int INSERT_VALUE                 =  0;
	public static final int INSERT_DEFAULT_VALUE                 =  1;
	public static final int DELETE_VALUE                 =  2;
	public static final int DELETE_WHERE_VALUE           =  3;
	public static final int SELECT_COLUMN_VALUE          =  4;
	public static final int SELECT_COLUMN_WHERE_VALUE    =  5;
	public static final int SELECT_ALL_VALUE             =  6;
	public static final int SELECT_ALL_WHERE_VALUE       =  7;
	public static final int UPDATE_COLUMN_VALUE          =  8;
	public static final int UPDATE_COLUMN_WHERE_VALUE    =  9;
	public static final int UPDATE_ALL_VALUE             = 10;
	public static final int UPDATE_ALL_WHERE_VALUE       = 11;
	public static final int COUNT_VALUE       = 12;
	public static final int COUNT_WHERE_VALUE       = 13;
	public static final int COUNT_WHERE_LESS_THAN_VALUE       = 14;

	public int intValue() { return _value; }


	public static final DMLTypes INSERT = new DMLTypes(INSERT_VALUE);
	public static final DMLTypes INSERT_DEFAULT = new DMLTypes(INSERT_DEFAULT_VALUE);
	public static final DMLTypes DELETE = new DMLTypes(DELETE_VALUE);
	public static final DMLTypes DELETE_WHERE = new DMLTypes(DELETE_WHERE_VALUE);
	public static final DMLTypes SELECT_COLUMN = new DMLTypes(SELECT_COLUMN_VALUE);
	public static final DMLTypes SELECT_COLUMN_WHERE = new DMLTypes(SELECT_COLUMN_WHERE_VALUE);
	public static final DMLTypes SELECT_ALL = new DMLTypes(SELECT_ALL_VALUE);
	public static final DMLTypes SELECT_ALL_WHERE = new DMLTypes(SELECT_ALL_WHERE_VALUE);
	public static final DMLTypes UPDATE_COLUMN = new DMLTypes(UPDATE_COLUMN_VALUE);
	public static final DMLTypes UPDATE_COLUMN_WHERE = new DMLTypes(UPDATE_COLUMN_WHERE_VALUE);
	public static final DMLTypes UPDATE_ALL = new DMLTypes(UPDATE_ALL_VALUE);
	public static final DMLTypes UPDATE_ALL_WHERE = new DMLTypes(UPDATE_ALL_WHERE_VALUE);
	public static final DMLTypes COUNT = new DMLTypes(COUNT_VALUE);
	public static final DMLTypes COUNT_WHERE = new DMLTypes(COUNT_WHERE_VALUE);
	public static final DMLTypes COUNT_WHERE_LESS_THAN = new DMLTypes(COUNT_WHERE_LESS_THAN_VALUE);

    /**
     * Must stay below the constants. Static initializers run in text order, so placing this array
     * above them would fill it with nulls.
     */
    private static final DMLTypes[] ALLOWED_VALUES = {
        DMLTypes.INSERT,
        DMLTypes.INSERT_DEFAULT,
        DMLTypes.DELETE,
        DMLTypes.DELETE_WHERE,
        DMLTypes.SELECT_COLUMN,
        DMLTypes.SELECT_COLUMN_WHERE,
        DMLTypes.SELECT_ALL,
        DMLTypes.SELECT_ALL_WHERE,
        DMLTypes.UPDATE_COLUMN,
        DMLTypes.UPDATE_COLUMN_WHERE,
        DMLTypes.UPDATE_ALL,
        DMLTypes.UPDATE_ALL_WHERE,
        DMLTypes.COUNT,
        DMLTypes.COUNT_WHERE,
        DMLTypes.COUNT_WHERE_LESS_THAN,
    };
}
