package com.brirelio.server.config;

import com.brirelio.apicore.config.ConfigurationException;

/** 
 * An exception to be thrown if an application does not exist.
 */

public class ApplicationDoesNotExistException extends ConfigurationException
{
	/**
	 * Stored exactly as passed; the constructors do not change its case or check it for null.
	 */
	public String _applicationName;

	public ApplicationDoesNotExistException(
		String applicationName
	)
	{
		super();
		_applicationName = applicationName;
	}

	public ApplicationDoesNotExistException(
		String applicationName,
		Throwable cause
	)
	{
		super(cause);
		_applicationName = applicationName;
	}
}
