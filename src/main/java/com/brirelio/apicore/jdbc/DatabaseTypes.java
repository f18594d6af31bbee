/*
 * Type-safe enumeration of the two supported database kinds. Each constant is an index into
 * parallel arrays of short names, instances and product names. parse and toString convert between
 * constants and short names. parseProductName and toProductName do the same for product names and
 * reject unknown products with DatabaseTypeNotSupportedException.
 */
package com.brirelio.apicore.jdbc;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The type of relational database to use.
 */
public class DatabaseTypes
{
	
	private int _value;
	
	private DatabaseTypes(int value)
	{
		_value = value;
	}
	
	public boolean equals(Object o)
	{
		if (o == null || !o.getClass().getName().equals(this.getClass().getName()))
			return false;
		else if (_value == ((DatabaseTypes)o)._value)
			return true;
		else
			return false;
	}
	
    public String toString()
    {
    	return ALLOWED_VALUE_NAMES[_value];
    }
    
	public static DatabaseTypes parse(String allowedValueName) 
	{
		for (int i=0; i < ALLOWED_VALUE_NAMES.length; i++) 
		{
			// Exact, case-sensitive match: "oracle" returns ORACLE, but "Oracle" throws
			// IndexOutOfBoundsException.
			if (allowedValueName.equals(ALLOWED_VALUE_NAMES[i]))
				return ALLOWED_VALUES[i];
		}
		throw new IndexOutOfBoundsException(allowedValueName);
	}
    
	public Collection getAllowedValues()
	{
		Collection retVal = new ArrayList(ALLOWED_VALUE_NAMES.length);
		
		for (int i=0; i < ALLOWED_VALUE_NAMES.length; i++) 
		{
			retVal.add(ALLOWED_VALUES[i]);
		}
		return retVal;
	}
    
	public static String getAllowedValuesString()
	{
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
        "sqlserver",
        "oracle",
    };

	public int intValue() { return _value; }


	/**
	 * Indexes 0 and 1 must match the positions in ALLOWED_VALUE_NAMES and ALLOWED_PRODUCT_NAMES.
	 */
	public static final DatabaseTypes SQLSERVER = new DatabaseTypes(0);
	public static final DatabaseTypes ORACLE = new DatabaseTypes(1);

    /**
     * Must stay below the two constants, because static fields initialize in text order.
     */
    private static final DatabaseTypes[] ALLOWED_VALUES = {
        DatabaseTypes.SQLSERVER,
        DatabaseTypes.ORACLE,
    };

    private static final String[] ALLOWED_PRODUCT_NAMES =
    {
        "Microsoft SQL Server",
        "Oracle",
    };
    
	public String toProductName()
	{
		// For example, SQLSERVER (index 0) yields "Microsoft SQL Server".
		return ALLOWED_PRODUCT_NAMES[_value];
	}

	public static DatabaseTypes parseProductName(String allowedProductName) throws DatabaseTypeNotSupportedException
	{
		for (int i=0; i < ALLOWED_PRODUCT_NAMES.length; i++) 
		{
			// Matches the whole product string exactly. "Oracle" resolves to ORACLE, while any
			// other spelling raises DatabaseTypeNotSupportedException.
			if (allowedProductName.equals(ALLOWED_PRODUCT_NAMES[i]))
				return ALLOWED_VALUES[i];
		}
		throw new DatabaseTypeNotSupportedException(allowedProductName);
	}

	public Collection getAllowedProductNames()
	{
		Collection retVal = new ArrayList(ALLOWED_PRODUCT_NAMES.length);
		
		for (int i=0; i < ALLOWED_PRODUCT_NAMES.length; i++) 
		{
			retVal.add(ALLOWED_PRODUCT_NAMES[i]);
		}
		return retVal;
	}

	public static String getAllowedProductNamesString()
	{
		StringBuffer sb = new StringBuffer();
		
		// Produces "Microsoft SQL Server, Oracle".
		for (int i=0; i < ALLOWED_PRODUCT_NAMES.length; i++) 
		{
			if (i == 0)
				sb.append(ALLOWED_PRODUCT_NAMES[i]);
			else
			{
				sb.append(", " + ALLOWED_PRODUCT_NAMES[i]);
			}
		}
		
		return sb.toString();
	}
}
