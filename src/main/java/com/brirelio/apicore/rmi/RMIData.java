/*
 * Extends the JNDI base with an RMI protocol and a retry count, and gives subclasses helpers to
 * look up a remote object, create an instance by class name, and export or unexport an object. The
 * protocol's isCorba flag picks the RMI-IIOP path through PortableRemoteObject or the plain path
 * through UnicastRemoteObject in connect, exportObject and unexportObject. Constructors without a
 * context factory take the protocol's default one with an empty provider URL, and those without a
 * retry count use zero.
 */
package com.brirelio.apicore.rmi;

import com.brirelio.apicore.jndi.JNDIData;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Base class that represents objects published with RMI/IIOP.
 */
public class RMIData extends JNDIData {
	/**
	 * retries counts extra lookup attempts after the first, so zero means a single try.
	 */
	public RMIData (String initialContextFactory, String providerUrl, Protocol protocol, int retries)
	{
		super (initialContextFactory, providerUrl);
		_protocol = protocol;
		_retries = retries;
	}

	public RMIData (String initialContextFactory, String providerUrl, Protocol protocol)
	{
		this (initialContextFactory, providerUrl, protocol, 0);
	}
	
	public RMIData (Protocol protocol, int retries)
	{				
		// protocol is dereferenced here, so it must not be null.
		this (protocol.getDefaultInitialContextFactoryClassName(), "", protocol, retries);		
	}

	public RMIData (Protocol protocol)
	{
		this (protocol.getDefaultInitialContextFactoryClassName(), "", protocol, 0);		
	}
	
	/**
	 * Looks up lookupName up to retries+1 times, one second apart, and wraps the last
	 * NamingException. For example, retries=2 allows three lookups and at most two sleeps.
	 */
	protected Object connect (String interfaceName, String lookupName)
		throws CannotConnectToRemoteObjectException
	{
		Object rmiObject = null;
		try {
			// With retries below zero the loop body never runs and rmiObject stays null.
			int localRetries = _retries+1;
			while (localRetries > 0) {
				try {
					rmiObject = lookup(lookupName);
					localRetries = 0;
				}
				catch (NamingException ne) {
					localRetries -= 1;
					// On the final attempt the error is rethrown without sleeping, so the outer
					// catch can wrap it.
					if (localRetries == 0) { 
						throw ne;
					}

					// sleep a period of time before we try again
					try {			
						Thread.sleep(1000L);
					}
					catch (InterruptedException ie) {
						// Restores the interrupt flag for callers, then stops retrying and reports
						// the last lookup failure.
						Thread.currentThread().interrupt();
						throw ne;
					}
				}
			}
		}
		catch (NamingException ne) {
			throw new CannotConnectToRemoteObjectException (_initialContextFactory, _providerUrl, _protocol, interfaceName, lookupName, ne);
		}
		try {
			// Under CORBA the stub is narrowed to the interface class loaded by name. Other
			// protocols return the lookup result unchanged.
			return (_protocol.isCorba() ?
							PortableRemoteObject.narrow (rmiObject, Class.forName (interfaceName))
							: rmiObject);
		}
		catch (ClassNotFoundException cnfe) {
			throw new CannotConnectToRemoteObjectException (_initialContextFactory, _providerUrl, _protocol, interfaceName, lookupName, cnfe);
		}
	}

	protected Object newObject (String className)
		throws IllegalAccessException, InstantiationException, ClassNotFoundException
	{
		Class cls = Class.forName (className);
		// Requires a public no-argument constructor, called reflectively.
		return cls.newInstance();
	}
	
	protected void exportObject (Remote object)
		throws RemoteException
	{
		if (_protocol.isCorba()) {
			PortableRemoteObject.exportObject (object);		
		}
		else {
			// port 0: a class without an rmic stub gets a dynamic proxy
			UnicastRemoteObject.exportObject (object, 0);
		}
	}

	protected void unexportObject (Remote object)
		throws NoSuchObjectException
	{
		if (_protocol.isCorba()) {
			PortableRemoteObject.unexportObject (object);
		}
		else {
			// true unexports even while calls are still in progress.
			UnicastRemoteObject.unexportObject (object, true);
		}
	}

	/**
	 * returns the protocol being used
	 * @return protocol being used
	 */
	public Protocol getProtocol()
	{
		return _protocol;
	}
	
	/**
	 * returns the number of retries
	 * @return number of retries
	 */
	public int getRetries()
	{
		return _retries;
	}

	protected Protocol _protocol;
	protected int _retries = 0;
}
