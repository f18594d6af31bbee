/*
 * Type-safe enumeration of configuration object kinds, written as a class with a private
 * constructor and fixed static instances. Each instance holds an int that indexes both
 * ALLOWED_VALUE_NAMES, for toString, and ALLOWED_VALUES, for parse. To add a kind, append a name,
 * an int constant with the next index, an instance and an ALLOWED_VALUES entry, all at the same
 * position. toString results are used as object type names, for example "Application" by
 * ApplicationDataAccess.
 */
package com.brirelio.server.config;

import java.util.ArrayList;
import java.util.Collection;

/** 
 * A strongly typed enumeration representing the types of configuration
 * objects that exist in the server.
 */

public class ConfigurationObjectTypes
{
	//-------------------------------------------------------
	// Internal Data Members

	private int _value;

	/**
	 * Position equals the int value below; reordering changes what toString and parse return.
	 */
	private final static String[] ALLOWED_VALUE_NAMES = new String[]
	{// ALLOWED_VALUE_NAMES
		"Server",
		"Engine",
		"Platform",
		"Application",
		"Global",
		"Customer",
		"States"
	};// ALLOWED_VALUE_NAMES

	/**
	 * The constants must run 0..6 to index both arrays; a gap or duplicate misaligns them.
	 */
	public final static int SERVER_CONFIGURATION_VALUE	    		  = 0;
	public final static int ENGINE_CONFIGURATION_VALUE	              = 1;
	public final static int PLATFORM_CONFIGURATION_VALUE	          = 2;
	public final static int APPLICATION_CONFIGURATION_VALUE			  = 3;
	public final static int GLOBAL_VARIABLES_VALUE					  = 4;
	public final static int CUSTOMER_VARIABLES_VALUE                  = 5;
	public final static int STATES_VALUE                              = 6;

	public static final ConfigurationObjectTypes SERVER_CONFIGURATION         = new ConfigurationObjectTypes(SERVER_CONFIGURATION_VALUE);
	public static final ConfigurationObjectTypes ENGINE_CONFIGURATION         = new ConfigurationObjectTypes(ENGINE_CONFIGURATION_VALUE);
	public static final ConfigurationObjectTypes PLATFORM_CONFIGURATION       = new ConfigurationObjectTypes(PLATFORM_CONFIGURATION_VALUE);
	public static final ConfigurationObjectTypes APPLICATION_CONFIGURATION    = new ConfigurationObjectTypes(APPLICATION_CONFIGURATION_VALUE);
	public static final ConfigurationObjectTypes GLOBAL_VARIABLES 			  = new ConfigurationObjectTypes(GLOBAL_VARIABLES_VALUE);
	public static final ConfigurationObjectTypes CUSTOMER_VARIABLES    		  = new ConfigurationObjectTypes(CUSTOMER_VARIABLES_VALUE);
	public static final ConfigurationObjectTypes STATES                       = new ConfigurationObjectTypes(STATES_VALUE);

	/**
	 * Must stay declared after the instances, because static fields initialize in textual order;
	 * moved above them, it would hold nulls.
	 */
	private final static ConfigurationObjectTypes[] ALLOWED_VALUES = new ConfigurationObjectTypes[]
	{// ALLOWED_VALUES
		SERVER_CONFIGURATION,
		ENGINE_CONFIGURATION,
		PLATFORM_CONFIGURATION,
		APPLICATION_CONFIGURATION,
		GLOBAL_VARIABLES,
		CUSTOMER_VARIABLES,
		STATES
	};// ALLOWED_VALUES

	//-------------------------------------------------------
	// Constructors

	private ConfigurationObjectTypes(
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
		// Equality requires the same class name and the same int value; null gives false.
		if(obj == null)
		{
			return false;
		}

		if(!obj.getClass().getName().equals(this.getClass().getName()) ||
		   this._value != ((ConfigurationObjectTypes)obj)._value)
		{
			return false;
		}

		return true;
	}

	public String toString()
	{
		// Example: APPLICATION_CONFIGURATION has value 3, which gives "Application".
		return ALLOWED_VALUE_NAMES[_value];
	}

	/**
	 * Linear, case-sensitive search by name. "Application" gives APPLICATION_CONFIGURATION,
	 * "application" throws IndexOutOfBoundsException carrying the text, and a null argument throws
	 * NullPointerException.
	 */
	public static ConfigurationObjectTypes parse(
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
	 * Returns a new list each time in index order, so callers may change it freely.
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
	 * Comma-separated names in index order: "Server, Engine, Platform, Application, Global,
	 * Customer, States".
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
