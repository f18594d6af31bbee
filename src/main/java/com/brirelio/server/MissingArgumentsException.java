package com.brirelio.server;

import com.brirelio.apicore.BrirelioException;

/** 
 * An exception to be thrown if any required arguments
 * are missing.
 */

public class MissingArgumentsException extends BrirelioException
{
	/**
	 * Number of arguments supplied. No message is passed to the superclass, so this count is the
	 * only detail the exception carries.
	 */
	public int _argumentsSupplied;

	public MissingArgumentsException(
		int argumentsSupplied
	)
	{
		super();
		_argumentsSupplied = argumentsSupplied;
	}

	public MissingArgumentsException(
		int argumentsSupplied,
		Throwable cause
	)
	{
		super(cause);
		_argumentsSupplied = argumentsSupplied;
	}
}
