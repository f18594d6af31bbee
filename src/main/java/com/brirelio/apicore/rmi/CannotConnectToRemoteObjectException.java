package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * The remote object could not be looked up (nothing bound under the name, no name service) or
 * narrowed to its interface.
 */
public class CannotConnectToRemoteObjectException extends BrirelioException {
	public CannotConnectToRemoteObjectException (String initialContextFactory, String providerUrl, Protocol protocol, String interfaceName, String lookupName, Throwable cause)
	{
		super (cause);
		_initialContextFactory = initialContextFactory;
		_providerUrl = providerUrl;
		_protocol = protocol;
		_interfaceName = interfaceName;
		_lookupName = lookupName;
	}

	public String _initialContextFactory;
	public String _providerUrl;
	public Protocol _protocol;
	public String _interfaceName;
	public String _lookupName;
}
