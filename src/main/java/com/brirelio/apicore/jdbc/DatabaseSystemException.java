package com.brirelio.apicore.jdbc;

import com.brirelio.apicore.BrirelioSystemException;

/**
 * An unexpected database failure (a failed statement, a lost connection). Unchecked, so the
 * generated SQL code can raise it anywhere; the admin agents catch it and shut the server down.
 */
public class DatabaseSystemException extends BrirelioSystemException
{
	public DatabaseSystemException(String message)
	{
		super(message);
		_message = message;
	}

	/**
	 * The cause's own text (for example the driver's SQL error) becomes the message.
	 */
	public DatabaseSystemException(Throwable t)
	{
		super(t);
		_message = t.toString();
	}

	public DatabaseSystemException(String message, Throwable t)
	{
		super(message, t);
		_message = message;
	}

	/**
	 * The text describing the failure.
	 */
	public String _message;
}
