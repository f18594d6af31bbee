package com.brirelio.ltapi;

/**
 * LtSystemException is the parent class for the runtime exceptions that indicate
 * the system as a whole is in a state where it cannot correctly perform an operation.
 */

public class LtSystemException extends RuntimeException
{
	/**
	 * Unchecked root, so callers of the admin interfaces need not declare it.
	 */
	public LtSystemException()
	{
		super();
	}
	public LtSystemException(java.lang.String str) 
	{
		super(str);
	}
}
