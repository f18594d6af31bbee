package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * No name service answers at the provider URL and none could be started there.
 */
public class CannotStartEmbeddedNameServiceException extends BrirelioException {
	public CannotStartEmbeddedNameServiceException (String initialContextFactory, String providerUrl, Protocol protocol, Throwable cause)
	{
		super (cause);
		_initialContextFactory = initialContextFactory;
		_providerUrl = providerUrl;
		_protocol = protocol;
	}

	public String _initialContextFactory;
	public String _providerUrl;
	public Protocol _protocol;
}
