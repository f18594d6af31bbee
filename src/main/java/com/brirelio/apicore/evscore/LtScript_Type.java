/*
 * Type-safe enumeration of LtScript kinds: a statement, or one of five expression result types.
 * Each constant wraps an int code read through intValue. There is no equals override, so instances
 * compare by identity, and that holds because the private constructor limits instances to the six
 * static constants.
 */
package com.brirelio.apicore.evscore;

public class LtScript_Type {
	
	public static final int LT_STATEMENT 				= 0;
	public static final int LT_EXPRESSION				= 1;
	public static final int LT_BOOLEAN_EXPRESSION		= 2;
	public static final int LT_DATETIME_EXPRESSION		= 3;
	public static final int LT_INTEGER_EXPRESSION		= 4;
	public static final int LT_FLOAT_EXPRESSION			= 5;

	private int _value;
	
	private LtScript_Type(int value) {
		
		_value = value;
		
	}
	
	public int intValue() {
		
		return _value;
		
	}
	
	/**
	 * STATEMENT carries code 0, and the expression kinds follow from EXPRESSION at 1 to
	 * FLOAT_EXPRESSION at 5.
	 */
	public static final LtScript_Type STATEMENT = new LtScript_Type(LT_STATEMENT);
	public static final LtScript_Type EXPRESSION = new LtScript_Type(LT_EXPRESSION);
	public static final LtScript_Type BOOLEAN_EXPRESSION = new LtScript_Type(LT_BOOLEAN_EXPRESSION);
	public static final LtScript_Type DATETIME_EXPRESSION = new LtScript_Type(LT_DATETIME_EXPRESSION);
	public static final LtScript_Type INTEGER_EXPRESSION = new LtScript_Type(LT_INTEGER_EXPRESSION);
	public static final LtScript_Type FLOAT_EXPRESSION = new LtScript_Type(LT_FLOAT_EXPRESSION);
	
}
