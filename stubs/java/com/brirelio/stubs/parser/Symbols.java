package com.brirelio.stubs.parser;

import com.brirelio.apicore.parserjni.ParserException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
Stand-in for the native expression parser (libExpressionParserJNIImpl): what one parser object
has been told. Names are kept by their upper-case form, so lookups ignore case and answer with
the spelling they were told.
*/
public class Symbols
{
	/** A customer or global variable, or a field of a data source. */
	public static class Variable
	{
		public String _name;
		public String _type;
		/** The value type of a trend variable (Integer or Float), else null. */
		public String _trendType;

		Variable(String name, String typeName, String typeSpecifier)
		{
			_name = name;
			_type = normalize(typeName);
			if(_type.equalsIgnoreCase(TREND))
			{
				// A trend's configuration string is its XML definition.
				Matcher m = VARIABLE_TYPE.matcher(typeSpecifier == null ? "" : typeSpecifier);
				_trendType = m.find() && m.group(1).equals("Integer") ? "Integer" : "Float";
			}
		}
	}

	public static class Function
	{
		public String _name;
		public String _type;
	}

	public static class DataSource
	{
		public String _name;
		public boolean _isCustomer;
		public Map _masterFields = new HashMap();
		public Map _detailFields = new HashMap();
	}

	public static final String TREND = "TrendVarDefinition";
	private static final Pattern VARIABLE_TYPE = Pattern.compile("VariableType=\"(\\w+)\"");

	public Map _customerVariables = new HashMap();
	public Map _globalVariables = new HashMap();
	public Map _states = new HashMap();
	/** The function table, in order: a function may only call those before it. */
	public List _functions = new ArrayList();
	public Map _dataSources = new HashMap();
	public String _primaryKey;

	/** The parser's names for the model's types; DateTime is Time. */
	public static String normalize(String typeName)
	{
		String[] types = { "Boolean", "Integer", "Float", "String", "Time", TREND };
		for(int i = 0; i < types.length; i++)
		{
			if(types[i].equalsIgnoreCase(typeName))
				return types[i];
		}
		if("DateTime".equalsIgnoreCase(typeName))
			return "Time";
		return typeName;
	}

	public static String key(String name)
	{
		return name.toUpperCase();
	}

	public void reset()
	{
		_customerVariables.clear();
		_globalVariables.clear();
		_states.clear();
		_functions.clear();
		_dataSources.clear();
		_primaryKey = null;
	}

	public void putVariable(Map variables, String name, String typeName, String typeSpecifier)
	{
		variables.put(key(name), new Variable(name, typeName, typeSpecifier));
	}

	/** Puts the function at position in the table, moving the later ones down. */
	public void putFunction(String name, String typeName, int position)
	{
		removeFunction(name);
		Function f = new Function();
		f._name = name;
		f._type = normalize(typeName);
		_functions.add(Math.min(Math.max(position, 0), _functions.size()), f);
	}

	public void removeFunction(String name)
	{
		int i = functionPosition(name);
		if(i != -1)
			_functions.remove(i);
	}

	/** @return the function's position in the table, or -1. */
	public int functionPosition(String name)
	{
		for(int i = 0; i < _functions.size(); i++)
		{
			if(((Function)_functions.get(i))._name.equalsIgnoreCase(name))
				return i;
		}
		return -1;
	}

	public void addDataSource(String name, boolean isCustomer)
	{
		DataSource ds = new DataSource();
		ds._name = name;
		ds._isCustomer = isCustomer;
		_dataSources.put(key(name), ds);
	}

	public DataSource getDataSource(String name)
	{
		DataSource ds = (DataSource)_dataSources.get(key(name));
		if(ds == null)
			throw new ParserException("Unknown data source " + name);
		return ds;
	}

	/** Replaces the field's type in whichever record holds it. */
	public void updateField(String dataSourceName, String name, String typeName, String typeSpecifier)
	{
		DataSource ds = getDataSource(dataSourceName);
		Map fields = ds._masterFields.containsKey(key(name)) ? ds._masterFields : ds._detailFields;
		putVariable(fields, name, typeName, typeSpecifier);
	}

	public void removeField(String dataSourceName, String name)
	{
		DataSource ds = getDataSource(dataSourceName);
		ds._masterFields.remove(key(name));
		ds._detailFields.remove(key(name));
	}
}
