package com.brirelio.apicore.parserjni;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
Interface to the expression parser engine's JNI implementation. <br>

These methods (that is, all the native methods) are all synchronized
to ensure that methods in this class can only be called by one thread at
a time. Any situations in our application where we potentially break this
assumption will be solved by structuring caller code to ensure that there is
only a single thread making calls into this class (e.g., Message Dispatcher's
ExpressionParserService).

Since the calls to this interface are low volume and each is very quick
(i.e., takes very little time), synchronizing on the entire interface does
not result in a significant performance penalty.
*/


public class ExpressionParserNativeInterface
{
	// The name of the expression parser JNI dll.
	private static final String PARSER_DLL_NAME = "ExpressionParserJNIImpl";

	/**
	 * The static block sets this format's calendar to GMT before it parses the bounds, so the
	 * bounds and all messages are read and written in GMT.
	 */
	private static final SimpleDateFormat _df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");

	/**
	 * Valid names are 1 to 24 characters inclusive.
	 */
	public static final int MAX_NAME_LENGTH =24;
	public static final int MIN_NAME_LENGTH =1;

	// all times must be within these bounds to be valid
	private static final Date _minDate;
	private static final Date _maxDate;

	static
	{
		// Runs once at class initialisation. The JVM maps the name per platform, e.g.
		// ExpressionParserJNIImpl.dll or libExpressionParserJNIImpl.so. If the library is not
		// found, an UnsatisfiedLinkError is thrown and the class cannot be used.
		System.loadLibrary(PARSER_DLL_NAME);
		// specify the format and set time zone to GMT so we
		// don't worry about local time zone
		_df.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT+00:00")));
		// parse with a ParsePosition returns null instead of throwing. It must follow setCalendar
		// so the bound is GMT.
		_minDate = _df.parse("1753-01-01 00:00:00", new ParsePosition(0));
		_maxDate = _df.parse("2038-01-18 19:14:07", new ParsePosition(0));
	}

	/**
	 * Native methods lock on the instance. Calls through one instance run one at a time; separate
	 * instances do not block each other.
	 */
	public synchronized native void
	addDataSource(String dataSourceName, boolean isEventStore)
                              throws ParserException;
	public synchronized native void
  removeDataSource(String dataSourceName, boolean isEventStore)
                              throws ParserException;
	public synchronized native void
	addDataSourceVariable(String dataSourceName,
												String variableName,
                        boolean isKey,
                        boolean isMandatory,
                        String typeName,
                        String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	addCustomerVariable(String flowName,
											String typeName,
                      String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	addGlobalVariable(String flowName,
                    String typeName,
                    String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	removeDataSourceVariable(String dataSourceName,
													 String variableName)
                              throws ParserException;

	public synchronized native void
	removeCustomerVariable(String flowName)
                              throws ParserException;

	/**
	SetCustomerPrimaryKey is used as a post add step to add primary
 	field to the CSI.
  */
	public synchronized native void
	setCustomerPrimaryKey(String keyFieldName)
                              throws ParserException;
	public synchronized native void
	removeGlobalVariable(String flowName)
                              throws ParserException;
	public synchronized native void
	updateDataSourceVariable(String dataSourceName,
                           String variableName,
                           String typeName,
                           String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	updateCustomerVariable(String flowName,
												 String typeName,
                         String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	updateGlobalVariable(String flowName,
                       String typeName,
                       String typeSpecifier)
                              throws ParseException,
                                     ParserException;
	public synchronized native void
	addState(String stateName)
                              throws ParserException;

	public synchronized native void
	removeState(String stateName)
                              throws ParserException;

	public synchronized native void
	addFunction(String functionName,
							String functionDefinition,
              int objectTypeCode)
                              throws ParserException;

	public synchronized native void
	removeFunction(String functionName)
                              throws ParserException;

	public synchronized native void
	updateFunction(String functionName,
							String functionDefinition,
              int objectTypeCode)
                              throws ParserException;

	public synchronized native ParseResult
	validateFunction(String functionName,
                   int objectTypeCode)
                              throws ParserException;

	public synchronized native ParseResult
	validateExpression(String expression,
                       int objectTypeCode,
                       String returnType)
                              throws ParserException;
/**
	Parse the expression.
 */
	public synchronized native ParseTree
	parse(String expression, String returnType)
                              throws ParserException;

	public synchronized native void
	reset()
                              throws ParserException;

	public synchronized native boolean
	isReserved(String name)
                              throws ParserException;

	public synchronized native int
	GetTypeSize(int typeClass, int userTypeId,
							String typeName, int length, String typeSpecifier)
                              throws ParserException;

	/**
	 * Returns -1 if well formed, 0 if the first character is not an ASCII letter, or else the
	 * index of the first character that is not an ASCII letter, digit or '_'. Examples: "a1_b"
	 * gives -1, "1ab" gives 0, "ab-c" gives 2. An empty string throws
	 * StringIndexOutOfBoundsException, so check isTooSmall first.
	 */
	public synchronized int
	checkWellFormed(String nameToTest)
	{
		int len = nameToTest.length();
		char firstChar = nameToTest.charAt(0);

		if((firstChar < 'A' || firstChar > 'Z') &&
			 (firstChar < 'a' || firstChar > 'z'))
		{
			return 0;
		}

		for(int i = 1; i < len; i++)
		{
			char ch = nameToTest.charAt(i);

			if ((ch < 'A' || ch > 'Z') &&
				 (ch < 'a' || ch > 'z') &&
				 (i > 0 &&
					(ch < '0' || ch > '9')) &&
				 (ch != '_'))
			{
				return i;
			}
		}
		return -1;
	}

	public synchronized boolean
	isTooLarge(String nameToTest)
	{
		int len = nameToTest.length();

		// Length 24 passes; 25 is too large.
		if(len > MAX_NAME_LENGTH)
			return true;
		else
			return false;
	}

	public synchronized boolean
	isTooSmall(String nameToTest)
	{
		int len = nameToTest.length();

		// With a minimum of 1, only the empty string is too small. A null argument throws
		// NullPointerException.
		if(len < MIN_NAME_LENGTH)
			return true;
		else
			return false;
	}

	/**
	Valid date values are from 1753-01-01 00:00:00 to 2038-01-18 19:14:07.<br>
	Any TimeExpression constant outside of these bounds will be rejected as
	invalid.
	*/
	public synchronized boolean isTimeValid(Date time, StringBuffer errMsg)
	{
		// Both bounds are inclusive. errMsg is only appended to, never cleared, and only when the
		// result is false.
		if(time.before(_minDate))
		{
			errMsg.append("Time must be greater than or equal to ").append(_df.format(_minDate));
			errMsg.append(". Your date is: ").append(_df.format(time));
			errMsg.append(".");
			return false;
		}
		if(time.after(_maxDate))
		{
			errMsg.append("Time must be less than or equal to ").append(_df.format(_maxDate));
			errMsg.append(". Your date is: ").append(_df.format(time));
			errMsg.append(".");
			return false;
		}

		return true;
	}
}
