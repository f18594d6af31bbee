/*
 * Six IMScript value types, each a singleton constant holding an index from 0 to 5. That index
 * picks both a display name and a LifeTimeCoreSchemas variable-definition class name from parallel
 * arrays, so parse and parseXmlSchemaClassName map either string back to its constant. The three
 * arrays must stay in the same order.
 */
package com.brirelio.apicore.config;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Contains all of the possible value types that can be processed by IMScript.
 */
public class IMScriptTypes
{
	/**
	 * Index shared by ALLOWED_VALUE_NAMES, ALLOWED_VALUES and ALLOWED_XML_SCHEMA_CLASS_NAMES.
	 */
	private int _value;

	private IMScriptTypes(int value) { _value=value; }
	/**
	 * Equal only for an object whose class name matches and whose index is the same.
	 */
	public boolean equals(Object object)
	{
		if(object == null ||
			 !(object.getClass().getName().equals(getClass().getName())) ||
				_value != ((IMScriptTypes)object)._value)
			return false;
		else
			return true;
	}
	public String toString() { return ALLOWED_VALUE_NAMES[_value]; }
	/**
	 * Case-sensitive exact match, e.g. "Float" gives FLOAT; an unknown name throws
	 * IndexOutOfBoundsException carrying that name, and null throws NullPointerException.
	 */
	public static IMScriptTypes parse(String name)
	{
		for(int i=0; i < ALLOWED_VALUE_NAMES.length; i++)
		  if(name.equals(ALLOWED_VALUE_NAMES[i]))
			  return ALLOWED_VALUES[i];
		throw new IndexOutOfBoundsException(name);
	}
	/**
	 * Builds a new list of all constants in index order on each call.
	 */
	public Collection getAllowedValues()
	{
	  Collection retVal = new ArrayList(ALLOWED_VALUE_NAMES.length);
	  for(int i=0; i < ALLOWED_VALUE_NAMES.length; i++)
		  retVal.add(ALLOWED_VALUES[i]);
	  return retVal;
	}
	/**
	 * Joins names with ", ", e.g. "Boolean, Integer, Float, DateTime, String, VString".
	 */
	public static String getAllowedValuesString()
	{
		StringBuffer sb = new StringBuffer();
		for(int i=0; i < ALLOWED_VALUE_NAMES.length; i++)
		{
			if(i==0)
				sb.append(ALLOWED_VALUE_NAMES[i]);
			else
				sb.append(", ").append(ALLOWED_VALUE_NAMES[i]);
		}
		return sb.toString();
	}

	private static final String[] ALLOWED_VALUE_NAMES = 
	{
		"Boolean", "Integer", "Float", "DateTime", "String", "VString"
	};

	public static final IMScriptTypes BOOLEAN = new IMScriptTypes(0);
	public static final IMScriptTypes INTEGER = new IMScriptTypes(1);
	public static final IMScriptTypes FLOAT = new IMScriptTypes(2);
	public static final IMScriptTypes DATETIME = new IMScriptTypes(3);
	public static final IMScriptTypes STRING = new IMScriptTypes(4);
	public static final IMScriptTypes VSTRING = new IMScriptTypes(5);

	/**
	 * Declared after the constants so its initializer sees them already built; placed above them
	 * it would hold nulls.
	 */
	private static final IMScriptTypes[] ALLOWED_VALUES = 
	{
		BOOLEAN, INTEGER, FLOAT, DATETIME, STRING, VSTRING
	};

	public int intValue() { return _value; }


	/**
	 * Binary names of nested classes, using the "$" form that Class.getName returns.
	 */
	private static final String[] ALLOWED_XML_SCHEMA_CLASS_NAMES = 
	{
	"com.brirelio.apicore.xml.LifeTimeCoreSchemas$BooleanVarDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$IntegerVarDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$FloatVarDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$DateTimeVarDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$StringVarDefinition", "com.brirelio.apicore.xml.LifeTimeCoreSchemas$VStringVarDefinition"
	};

	public String toXmlSchemaClassName() { return ALLOWED_XML_SCHEMA_CLASS_NAMES[_value]; }


  /**
   * Same lookup as parse, but against schema class names.
   */
  public static IMScriptTypes parseXmlSchemaClassName(String name)
  {
    for(int i=0; i < ALLOWED_XML_SCHEMA_CLASS_NAMES.length; i++)
      if(name.equals(ALLOWED_XML_SCHEMA_CLASS_NAMES[i]))
        return ALLOWED_VALUES[i];
    throw new IndexOutOfBoundsException(name);
  }

	public Collection getXmlSchemaClassNames()
	{
		Collection retVal = new ArrayList(ALLOWED_XML_SCHEMA_CLASS_NAMES.length);
		for(int i=0; i < ALLOWED_XML_SCHEMA_CLASS_NAMES.length; i++)
			retVal.add(ALLOWED_XML_SCHEMA_CLASS_NAMES[i]);
		return retVal;
	}
	public static String getAllowedXmlSchemaClassNamesString()
	{
		StringBuffer sb = new StringBuffer();
		for(int i=0; i < ALLOWED_XML_SCHEMA_CLASS_NAMES.length; i++)
		{
			if(i==0)
				sb.append(ALLOWED_XML_SCHEMA_CLASS_NAMES[i]);
			else
				sb.append(", ").append(ALLOWED_XML_SCHEMA_CLASS_NAMES[i]);
		}
		return sb.toString();
	}
}
