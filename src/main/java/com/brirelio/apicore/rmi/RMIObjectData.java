package com.brirelio.apicore.rmi;

/**
 * RMIObject Data represents an object published in RMI
 */
public class RMIObjectData extends RMIData {
	/**
	 * Constructors without a retries argument use 0, which means a single lookup attempt.
	 */
	public RMIObjectData (String initialContextFactory, String providerUrl, Protocol protocol, String interfaceName, String lookupName)
	{
		super (initialContextFactory, providerUrl, protocol);
		_interfaceName = interfaceName;
		_lookupName = lookupName;
	}

	public RMIObjectData (String initialContextFactory, String providerUrl, Protocol protocol, int retries, String interfaceName, String lookupName)
	{
		super (initialContextFactory, providerUrl, protocol, retries);
		_interfaceName = interfaceName;
		_lookupName = lookupName;
	}
	
	/**
	 * Constructors taking only a protocol use the protocol's default initial context factory and
	 * an empty provider URL.
	 */
	public RMIObjectData (Protocol protocol, int retries, String interfaceName, String lookupName)
	{
		super (protocol, retries);
		_interfaceName = interfaceName;
		_lookupName = lookupName;
	}

	public RMIObjectData (Protocol protocol, String interfaceName, String lookupName)
	{
		super (protocol);
		_interfaceName = interfaceName;
		_lookupName = lookupName;
	}
	
	/**
	 * Returns the RMI interface name
	 * @return RMI interface name
	 */
	public String getInterfaceName()
	{
		return _interfaceName;
	}
	
	/**
	 * Returns the name used to lookup the RMI object.
	 * @return RMI object lookup name
	 */
	public String getLookupName ()
	{
		return _lookupName;
	}
	
	protected String _interfaceName;
	protected String _lookupName;
}
