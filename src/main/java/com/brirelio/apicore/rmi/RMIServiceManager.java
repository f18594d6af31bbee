/*
 * Runs one remote service inside a shared RMIObjectsManager. startup creates the implementation by
 * class name, then passes it through add, initialize, export and publish under the lookup name, in
 * that order, because the manager rejects each step unless the previous one is done. Every checked
 * failure becomes a CannotStartRMIServiceException carrying the connection settings and the three
 * names. Failures after add first call shutdown, which clears the object from the manager. An
 * already registered lookup name makes add throw IllegalArgumentException, which passes through
 * unwrapped.
 */
package com.brirelio.apicore.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.NamingException;

/**
 * Manages a RMI service
 */
public class RMIServiceManager {
	
	/**
	 * The lookup name is also the local key in the shared manager, so services sharing one manager
	 * need distinct lookup names.
	 */
	public RMIServiceManager (String interfaceName, String lookupName, String implementationName, RMIObjectsManager objects)
	{
		_interfaceName = interfaceName;
		_lookupName = lookupName;
		_implementationName = implementationName;
		_objects = objects;
	}

	public void startup ()
		throws CannotStartRMIServiceException
	{
		try {
			// A failure here happens before add, so there is nothing to clear.
			Remote remImpl = (Remote)_objects.newObject (_implementationName);
			_objects.add (_lookupName, remImpl);		
			_objects.initialize (_lookupName);
			_objects.export (_lookupName);
			_objects.publish (_lookupName);						
		}				
		catch (IllegalAccessException e) {
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}
		catch (InstantiationException e) {
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}		
		catch (ClassNotFoundException e) {
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}
		catch (UnableToInitializeAgentException e) {
			// The object is registered but not initialized, so clearing it just frees the name.
			shutdown ();
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}
		catch (RemoteException e) {
			// Export failed after initialize, so clearing runs the manager's shutdown, which calls
			// the agent's onShutdown.
			shutdown ();
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}
		catch (NamingException e) {
			// Publish failed with the object exported, so clearing also unexports it.
			shutdown ();
			throw new CannotStartRMIServiceException 
				(_objects.getInitialContextFactory(), 
				 _objects.getProviderUrl(),
				 _objects.getProtocol(), 
				 _interfaceName,
				 _lookupName,
				 _implementationName,
				 e);
		}
	}
	
	/**
	 * Calling this for a name never added, or calling it twice, throws IllegalStateException from
	 * remove, because clear does not catch that exception.
	 */
	public void shutdown ()
	{
		// clear ignores shutdown failures, so this also works
		// for a partly started service
		_objects.clear (_lookupName);
	}

	public Remote getRemoteInterface ()
	{
		// Returns the local implementation object, not a looked-up stub. It is null when the
		// service is not registered.
		return _objects.getRegisteredObject(_lookupName);
	}
	
	public String getInterfaceName ()
	{
		return _interfaceName;
	}

	public String getLookupName ()
	{
		return _lookupName;
	}
	
	public String getImplementationName ()
	{
		return _implementationName;
	}
	
	protected String _interfaceName;
	protected String _lookupName;
	private String _implementationName;
	private RMIObjectsManager _objects;
}
