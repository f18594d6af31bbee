/*
 * Configuration error extending BrirelioException, created either with no detail or around an
 * underlying cause.
 */
package com.brirelio.apicore.config;

import com.brirelio.apicore.BrirelioException;

public class ConfigurationException extends BrirelioException
{
	public ConfigurationException()
	{
		super();
	}
	public ConfigurationException(Throwable t)
	{
		super(t);
	}
}
