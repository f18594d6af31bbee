/*
 * Type-safe enumeration of property names for configuration objects, built like
 * ConfigurationObjectTypes: a private constructor, fixed instances and an int that indexes
 * parallel name and instance arrays. toString gives the property name that data-access calls use,
 * for example "applicationXML" for APPLICATION_XML. New properties must be appended to both arrays
 * and given the next int constant, so indexes stay aligned.
 */
package com.brirelio.server.config;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * A strongly typed enumeration representing the types of properties for
 * configuration objects that exist in the server.
 */

public class ConfigurationPropertyTypes
{
	//-------------------------------------------------------
	// Internal Data Members

	private int _value;

	/**
	 * Position equals the int value below, and names are case-sensitive, such as
	 * "IMEvaluationTime".
	 */
	private final static String[] ALLOWED_VALUE_NAMES = new String[]
	{// ALLOWED_VALUE_NAMES
		"id",
		"platformXML",
		"applicationName",
		"applicationXML",
		"deploymentXML",
		"IMSystemTime",
		"IMEvaluationTime"
	};// ALLOWED_VALUE_NAMES

	/**
	 * Values must run 0..6 in the same order as both arrays.
	 */
	public final static int PLATFORM_ID_VALUE	    		  = 0;
	public final static int PLATFORM_XML_VALUE	              = 1;
	public final static int APPLICATION_NAME_VALUE	          = 2;
	public final static int APPLICATION_XML_VALUE			  = 3;
	public final static int DEPLOYMENT_XML_VALUE		      = 4;
    public final static int IMSYSTEMTIME_VALUE                = 5;
    public final static int IMEVALUATIONTIME_VALUE            = 6;
    
	public static final ConfigurationPropertyTypes PLATFORM_ID                = new ConfigurationPropertyTypes(PLATFORM_ID_VALUE);
	public static final ConfigurationPropertyTypes PLATFORM_XML               = new ConfigurationPropertyTypes(PLATFORM_XML_VALUE);
	public static final ConfigurationPropertyTypes APPLICATION_NAME           = new ConfigurationPropertyTypes(APPLICATION_NAME_VALUE);
	public static final ConfigurationPropertyTypes APPLICATION_XML            = new ConfigurationPropertyTypes(APPLICATION_XML_VALUE);
	public static final ConfigurationPropertyTypes DEPLOYMENT_XML             = new ConfigurationPropertyTypes(DEPLOYMENT_XML_VALUE);
	public static final ConfigurationPropertyTypes IMSYSTEMTIME               = new ConfigurationPropertyTypes(IMSYSTEMTIME_VALUE);
	public static final ConfigurationPropertyTypes IMEVALUATIONTIME 		  = new ConfigurationPropertyTypes(IMEVALUATIONTIME_VALUE);

	/**
	 * Kept after the instance declarations so that static initialization in textual order fills it
	 * with non-null entries.
	 */
	private final static ConfigurationPropertyTypes[] ALLOWED_VALUES = new ConfigurationPropertyTypes[]
	{// ALLOWED_VALUES
		PLATFORM_ID,
		PLATFORM_XML,
		APPLICATION_NAME,
		APPLICATION_XML,
		DEPLOYMENT_XML,
		IMSYSTEMTIME,
		IMEVALUATIONTIME
	};// ALLOWED_VALUES

	//-------------------------------------------------------
	// Constructors

	private ConfigurationPropertyTypes(
		int value
	)
	{
		_value = value;
	}

	//-------------------------------------------------------
	// External Methods

	public boolean equals(
		Object obj
	)
	{
		// Two instances are equal when the class names and the int values match; null is never
		// equal.
		if(obj == null)
		{
			return false;
		}

		if(!obj.getClass().getName().equals(this.getClass().getName()) ||
		   this._value != ((ConfigurationPropertyTypes)obj)._value)
		{
			return false;
		}

		return true;
	}

	public String toString()
	{
		// Example: IMEVALUATIONTIME has value 6, which gives "IMEvaluationTime".
		return ALLOWED_VALUE_NAMES[_value];
	}

	/**
	 * Exact, case-sensitive match. An unknown name throws IndexOutOfBoundsException with the name
	 * as its message, and null throws NullPointerException.
	 */
	public static ConfigurationPropertyTypes parse(
		String value
	)
	{
		for(int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
		{
			if(value.equals(ALLOWED_VALUE_NAMES[i]))
			{
				return ALLOWED_VALUES[i];
			}
		}
		throw new IndexOutOfBoundsException(value);
	}

	/**
	 * Builds a new list in index order on each call.
	 */
	public Collection getAllowedValues()
	{
		Collection allowedValues = new ArrayList(ALLOWED_VALUE_NAMES.length);

		for(int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
		{
			allowedValues.add(ALLOWED_VALUES[i]);
		}
		return allowedValues;
	}

	/**
	 * Joins names with ", " in index order, with no separator before the first.
	 */
	public static String getAllowedValuesString()
	{
		StringBuffer allowedValuesString = new StringBuffer();

		for(int i = 0; i < ALLOWED_VALUE_NAMES.length; i++)
		{
			if(i == 0)
			{
				allowedValuesString.append(ALLOWED_VALUE_NAMES[i]);
			}
			else
			{
				allowedValuesString.append(new StringBuffer()
					.append(", ")
					.append(ALLOWED_VALUE_NAMES[i])
					.toString());
			}
		}
		return allowedValuesString.toString();
	}

	public int intValue()
	{
		return _value;
	}
}
