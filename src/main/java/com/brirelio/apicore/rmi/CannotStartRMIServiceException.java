/*
 * Keeps the RMI settings and names of the service that failed in public fields, alongside the
 * cause, so a handler can report which service failed, at which URL and over which protocol.
 */
package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * A configured service could not be created, initialized, exported or published.
 */
public class CannotStartRMIServiceException extends BrirelioException {
	public CannotStartRMIServiceException (String initialContextFactory, String providerUrl, Protocol protocol, String interfaceName, String lookupName, String implementationName, Throwable cause)
	{
		super (cause);
		_initialContextFactory = initialContextFactory;
		_providerUrl = providerUrl;
		_protocol = protocol;
		_interfaceName = interfaceName;
		_lookupName = lookupName;
		// The implementation name is the only field this exception adds to those
		// CannotConnectToRemoteObjectException carries.
		_implementationName = implementationName;
	}

	public String _initialContextFactory;
	public String _providerUrl;
	public Protocol _protocol;
	public String _interfaceName;
	public String _lookupName;
	public String _implementationName;
}
