package com.brirelio.stubs.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
Stand-in for the native expression parser (libExpressionParserJNIImpl): the parts of the
language that the designer offers. The built-in functions, operators, date-time units, trend
properties and predefined variables are read from the designer's ADUIData bundle, so each list
is written once; this class only adds the keywords SET, TRUE, FALSE and Math.
*/
public class Language
{
	private static final ResourceBundle DATA = ResourceBundle.getBundle("com.brirelio.adui.ADUIData");

	/** Names of the built-in functions (the designer's function list). */
	public static final List FUNCTIONS = list("ltFunctions");
	/** Operator symbols and words. */
	public static final List OPERATORS = list("ltOperators");
	/** Date-time units, the first argument of TimeAdd, TimeDiff and TimePart. */
	public static final List UNITS = list("datetimeUnits");
	/** Properties of trend variables; Mode and Slope are called as methods. */
	public static final List TREND_PROPERTIES = list("expTrendProperties");
	/** The predefined variables a script may read but never set. */
	public static final List PREDEFINED = list("ltOutputVariables");

	private static final String[] KEYWORDS = { "SET", "TRUE", "FALSE", "Math" };

	/** Splits a bundle value at commas, as the designer does. */
	private static List list(String key)
	{
		List result = new ArrayList();
		StringTokenizer st = new StringTokenizer(DATA.getString(key), ",");
		while(st.hasMoreTokens())
		{
			String item = st.nextToken().trim();
			if(item.length() > 0)
				result.add(item);
		}
		return result;
	}

	/** @return the entry of list that equals name ignoring case, or null. */
	public static String find(List list, String name)
	{
		for(Iterator it = list.iterator(); it.hasNext(); )
		{
			String item = (String)it.next();
			if(item.equalsIgnoreCase(name))
				return item;
		}
		return null;
	}

	/** @return true for the word operators (AND, OR, NOT) of the operator list. */
	public static boolean isWordOperator(String name)
	{
		String op = find(OPERATORS, name);
		return op != null && Character.isLetter(op.charAt(0));
	}

	/**
	 * Keywords, word operators, built-in function names and the units can't name an application
	 * element.
	 */
	public static boolean isReserved(String name)
	{
		for(int i = 0; i < KEYWORDS.length; i++)
		{
			if(KEYWORDS[i].equalsIgnoreCase(name))
				return true;
		}
		return isWordOperator(name) || find(FUNCTIONS, name) != null || find(UNITS, name) != null;
	}
}
