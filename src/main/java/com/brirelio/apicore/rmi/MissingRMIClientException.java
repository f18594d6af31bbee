package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * The RMI configuration names no client for the interface.
 */
public class MissingRMIClientException extends BrirelioException {
	public MissingRMIClientException (String interfaceName)
	{
		super ();
		_interfaceName = interfaceName;
	}

	public String _interfaceName;
}
