package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.config.ConfigurationSystemException;

/**
 * This exception indicates an inconsistency in the database.
 */
public class DatabaseCorruptedException extends ConfigurationSystemException
{
	/**
	 * Thrown by MetaDataAccess.tablesExist when only some tables exist.
	 */
	public DatabaseCorruptedException()
	{
		super();
	}

	public DatabaseCorruptedException(Throwable cause)
	{
		super(cause);
	}
}
