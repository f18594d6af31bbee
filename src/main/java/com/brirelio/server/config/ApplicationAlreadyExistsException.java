/*
 * Configuration exception that records which application name clashed. createApplication throws it
 * with the upper-cased key, so a clash for "Orders" reports "ORDERS" in getApplicationName.
 */
package com.brirelio.server.config;

import com.brirelio.apicore.config.ConfigurationException;

/** 
 * An exception to be thrown if an application already exists.
 */

public class ApplicationAlreadyExistsException extends ConfigurationException
{
	public String _applicationName;

	public ApplicationAlreadyExistsException(
		String applicationName
	)
	{
		super();
		_applicationName = applicationName;
	}

	public ApplicationAlreadyExistsException(
		String applicationName,
		Throwable cause
	)
	{
		super(cause);
		_applicationName = applicationName;
	}

	public String getApplicationName()
	{
		return _applicationName;
	}
}
