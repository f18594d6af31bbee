package com.brirelio.ltapi;

/**
 * This is the parent of all checked exceptions thrown by LtSystemAdmin and LtApplicationAdmin instances.
 * 
 */

public class LtException extends java.lang.Exception
{
	/**
	 * Checked root of the API exceptions. The no-argument form leaves the message null.
	 */
	public LtException()
	{
		super();
	}
	public LtException(java.lang.String str) 
	{
		super(str);
	}
}
