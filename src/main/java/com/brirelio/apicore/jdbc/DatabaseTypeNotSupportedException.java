package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.BrirelioException;

/**
 * This exception is thrown when an unsupported database type is encountered.
 */
public class DatabaseTypeNotSupportedException extends BrirelioException
{
	/**
	 * The message passed to the superclass is null. The rejected product name is kept here with
	 * package access.
	 */
	String _databaseProductName;
	
	public DatabaseTypeNotSupportedException(String databaseProductName)
	{
		super(null);
		_databaseProductName = databaseProductName;
	}

	public DatabaseTypeNotSupportedException(String databaseProductName, Throwable cause)
	{
		super(null, cause);
		_databaseProductName = databaseProductName;
	}
}
