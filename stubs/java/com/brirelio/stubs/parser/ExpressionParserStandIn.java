package com.brirelio.stubs.parser;

import com.brirelio.apicore.parserjni.ExpressionParserNativeInterface;
import com.brirelio.apicore.parserjni.ParseResult;
import com.brirelio.apicore.parserjni.ParseTree;
import com.brirelio.apicore.parserjni.ParserException;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
Stand-in for the native expression parser (libExpressionParserJNIImpl). The C bridge
stubs/native/ExpressionParserJNIImpl.c hands each native method of ExpressionParserNativeInterface
to the static method of the same name here, with the calling object first. Each parser object
keeps its own symbols; ScriptReader reads the scripts.
*/
public class ExpressionParserStandIn
{
	private static final Map _parsers = new WeakHashMap();

	private static final Pattern STATE_NAME =
		Pattern.compile("<(?:\\w+:)?(?:simpleState|concurrentSubmap|nonConcurrentSubmap)\\s[^>]*?\\bname=\"([^\"]*)\"");

	private static Symbols symbols(ExpressionParserNativeInterface parser)
	{
		synchronized(_parsers)
		{
			Symbols s = (Symbols)_parsers.get(parser);
			if(s == null)
			{
				s = new Symbols();
				_parsers.put(parser, s);
			}
			return s;
		}
	}

	public static void reset(ExpressionParserNativeInterface parser)
	{
		symbols(parser).reset();
	}

	public static boolean isReserved(ExpressionParserNativeInterface parser, String name)
	{
		return Language.isReserved(name);
	}

	public static void addCustomerVariable(ExpressionParserNativeInterface parser, String name, String typeName, String typeSpecifier)
	{
		Symbols s = symbols(parser);
		s.putVariable(s._customerVariables, name, typeName, typeSpecifier);
	}

	public static void updateCustomerVariable(ExpressionParserNativeInterface parser, String name, String typeName, String typeSpecifier)
	{
		addCustomerVariable(parser, name, typeName, typeSpecifier);
	}

	public static void removeCustomerVariable(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser)._customerVariables.remove(Symbols.key(name));
	}

	public static void setCustomerPrimaryKey(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser)._primaryKey = name;
	}

	public static void addGlobalVariable(ExpressionParserNativeInterface parser, String name, String typeName, String typeSpecifier)
	{
		Symbols s = symbols(parser);
		s.putVariable(s._globalVariables, name, typeName, typeSpecifier);
	}

	public static void updateGlobalVariable(ExpressionParserNativeInterface parser, String name, String typeName, String typeSpecifier)
	{
		addGlobalVariable(parser, name, typeName, typeSpecifier);
	}

	public static void removeGlobalVariable(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser)._globalVariables.remove(Symbols.key(name));
	}

	public static void addState(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser)._states.put(Symbols.key(name), name);
	}

	public static void removeState(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser)._states.remove(Symbols.key(name));
	}

	/** The EVS passes the function's result type where the native declaration says definition. */
	public static void addFunction(ExpressionParserNativeInterface parser, String name, String typeName, int position)
	{
		symbols(parser).putFunction(name, typeName, position);
	}

	public static void updateFunction(ExpressionParserNativeInterface parser, String name, String typeName, int position)
	{
		symbols(parser).putFunction(name, typeName, position);
	}

	public static void removeFunction(ExpressionParserNativeInterface parser, String name)
	{
		symbols(parser).removeFunction(name);
	}

	/** The second argument is true for a customer data source, false for a global one. */
	public static void addDataSource(ExpressionParserNativeInterface parser, String name, boolean isCustomer)
	{
		symbols(parser).addDataSource(name, isCustomer);
	}

	public static void removeDataSource(ExpressionParserNativeInterface parser, String name, boolean isCustomer)
	{
		symbols(parser)._dataSources.remove(Symbols.key(name));
	}

	/** isKey is true for a master field, isMandatory true for a customer data source. */
	public static void addDataSourceVariable(ExpressionParserNativeInterface parser, String dataSourceName, String name,
		boolean isKey, boolean isMandatory, String typeName, String typeSpecifier)
	{
		Symbols s = symbols(parser);
		Symbols.DataSource ds = s.getDataSource(dataSourceName);
		s.putVariable(isKey ? ds._masterFields : ds._detailFields, name, typeName, typeSpecifier);
	}

	public static void updateDataSourceVariable(ExpressionParserNativeInterface parser, String dataSourceName, String name,
		String typeName, String typeSpecifier)
	{
		symbols(parser).updateField(dataSourceName, name, typeName, typeSpecifier);
	}

	public static void removeDataSourceVariable(ExpressionParserNativeInterface parser, String dataSourceName, String name)
	{
		symbols(parser).removeField(dataSourceName, name);
	}

	/** Reads script in the given scope (1 customer, 3/4 customer data source, 5/6 global one). */
	public static ParseResult validateExpression(ExpressionParserNativeInterface parser, String script, int scopeType, String context)
	{
		return new ScriptReader(symbols(parser), scopeType, context, Integer.MAX_VALUE).read(script);
	}

	/** Reads a function body; it may only call the functions before position. */
	public static ParseResult validateFunction(ExpressionParserNativeInterface parser, String script, int position)
	{
		return new ScriptReader(symbols(parser), 1, "", position).read(script);
	}

	public static ParseTree parse(ExpressionParserNativeInterface parser, String expression, String returnType)
	{
		throw new ParserException("parse is not supported by the expression parser stand-in");
	}

	/**
	 * Storage size of a value: 1 for Boolean, 4 for Integer, 8 for Float and Time, the length for a
	 * String. A behavior path (typeSpecifier holds the application XML) has room for each state
	 * name once, with a separator.
	 */
	public static int GetTypeSize(ExpressionParserNativeInterface parser, int typeClass, int userTypeId,
		String typeName, int length, String typeSpecifier)
	{
		String type = Symbols.normalize(typeName);
		if(type.equals("Boolean"))
			return 1;
		if(type.equals("Integer"))
			return 4;
		if(type.equals("Float") || type.equals("Time"))
			return 8;
		if(type.equalsIgnoreCase("LtBehaviorPath") && typeSpecifier != null)
		{
			int size = 0;
			Matcher m = STATE_NAME.matcher(typeSpecifier);
			while(m.find())
				size += m.group(1).length() + 1;
			return Math.max(size, length);
		}
		return length;
	}
}
