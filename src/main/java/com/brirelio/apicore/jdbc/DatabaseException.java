package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.BrirelioException;

/**
 * A database error, carrying the JDBC URL of the database concerned.
 */
public class DatabaseException extends BrirelioException
{
	/**
	 * Set only by the constructors. It is public and not final, so callers can read or reassign
	 * it.
	 */
	public String _jdbcUrl;

	public DatabaseException(String jdbcUrl)
	{
		super();
		_jdbcUrl = jdbcUrl;
	}
	
	public DatabaseException(String jdbcUrl, Throwable cause)
	{
		super(cause);
		_jdbcUrl = jdbcUrl;
	}
}
