package com.brirelio.apicore.rmi;

/**
 * Connects to the remote object published under its lookup name.
 */
public class RMIClientConnector extends RMIObjectData {
	/**
	 * retries counts the lookups tried after the first one fails, one second apart.
	 */
	public RMIClientConnector (String initialContextFactory, String providerUrl, Protocol protocol, int retries, String interfaceName, String lookupName)
	{
		super (initialContextFactory, providerUrl, protocol, retries, interfaceName, lookupName);
	}

	/**
	 * Looks the object up and returns its stub.
	 * @return the remote object, to be cast to the interface
	 * @throws CannotConnectToRemoteObjectException when no lookup succeeds
	 */
	public Object connect ()
		throws CannotConnectToRemoteObjectException
	{
		return connect (_interfaceName, _lookupName);
	}
}
