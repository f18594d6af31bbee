package com.brirelio.apicore.rmi;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.NamingException;

/**
 * Manages all RMI objects available.
 */
public class RMIObjectsManager extends RMIData {
	/**
	 * Each object moves through four stages: registered, initialized, exported, published. Each
	 * step requires the one before and rejects a repeat. Teardown runs in reverse: unpublish,
	 * unexport, shutdown, remove.
	 */
	public RMIObjectsManager (String initialContextFactory, String providerUrl, Protocol protocol)
	{
		super (initialContextFactory, providerUrl, protocol);
	}

	/**
	 * Adds the specified remote object
	 * @param localName name used to register object locally
	 * @param object object to register
	 */
	public void add (String localName, Remote object)
	{
		// A duplicate local name or a null object throws IllegalArgumentException.
		if (!isRegistered(localName) && object != null) {
			_registeredObjects.put (localName, object);
		}
		else {
			throw new IllegalArgumentException ();
		}
	}

	/**
	 * Removes specified remote object
	 * @param localName name used to register object locally
	 * @param force true to force a shutdown
	 * @throws UnableToShutdownAgentException
	 * @throws NoSuchObjectException 
	 * @throws NamingException
	 */
	public void remove (String localName, boolean force)
		throws UnableToShutdownAgentException, NoSuchObjectException, NamingException
	{
		// Shutting down also unexports and unpublishes. An unknown name throws
		// IllegalStateException here, not IllegalArgumentException.
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				shutdown (localName, force);
			}
			// If shutdown throws, the object stays registered.
			_registeredObjects.remove (localName);
		}
		else {
			throw new IllegalStateException ();
		}
	}

	/**
	 * Clear specified object, silently ignoring any exception thrown by remove
	 * @param localName name used to register object locally
	 */
	public void clear (String localName)
	{
		// Always forces the teardown. IllegalStateException for an unknown name is not caught and
		// still propagates.
		try {
			remove (localName, true);
		}
		catch (UnableToShutdownAgentException e) {
			// silently ignored
		}
		catch (NoSuchObjectException e) {
			// silently ignored
		}
		catch (NamingException e) {
			// silently ignored
		}
	}
	
	/**
	 * Remove all remote objects
	 * @param force true to force a shutdown
	 * @throws UnableToShutdownAgentException
	 * @throws NoSuchObjectException 
	 * @throws NamingException
	 */
	public void removeAll (boolean force)
		throws UnableToShutdownAgentException, NoSuchObjectException, NamingException
	{
		// copy the keys, since remove modifies the registered objects
		Collection keys = new HashSet (_registeredObjects.keySet());
		// The loop stops at the first exception, leaving the remaining objects registered.
		for (Iterator it = keys.iterator (); it.hasNext();) {
			String key = (String)it.next();
			remove (key, force);
		}
	}
	
	public void clearAll ()
	{
		// make a copy of the keys, since clear modifies the registered objects;
		// the order of removal doesn't matter
		Collection keys = new HashSet (_registeredObjects.keySet());
		for (Iterator it = keys.iterator (); it.hasNext();) {
			String key = (String)it.next();			
			clear (key);
		}
	}

	/**
	 * Returns true if specified remote object is registered, false otherwise.
	 * @param localName name of remote object
	 * @return true if specified remote object is registered, false otherwise.
	 */
	public boolean isRegistered (String localName)
	{
		return _registeredObjects.containsKey (localName);
	}

	/**
	 * Returns a live view of the map, so it changes as objects are added or removed.
	 */
	public Collection getRegisteredObjects ()
	{
		return _registeredObjects.values();
	}

	public Remote getRegisteredObject (String localName)
	{
		return (Remote)_registeredObjects.get (localName);
	}
	
	public void initialize (String localName)
		throws UnableToInitializeAgentException
	{
		if (isRegistered(localName)) {
			if (!isInitialized(localName)) {
				// The registered object must be an LtAgentManager. If onStartup throws, the object
				// is not marked initialized.
				LtAgentManager mgr = (LtAgentManager)_registeredObjects.get (localName);
				mgr.onStartup ();
				_initializedObjects.put (localName, mgr);
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}
	
	public void shutdown (String localName, boolean force)
		throws UnableToShutdownAgentException, NoSuchObjectException, NamingException
	{
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				try {
					LtAgentManager mgr = (LtAgentManager)_initializedObjects.get (localName);			
					// onShutdown runs before unexporting, so the agent stops while still
					// reachable.
					mgr.onShutdown ();
					if (isExported(localName)) {
						unexport (localName, force);
					}
				}
				catch (UnableToShutdownAgentException e) {
					// With force, the failure is ignored and the object is marked shut down
					// anyway.
					if (!force) {
						throw e;
					}
				}
				if (isExported(localName)) {
					unexport (localName, force);
				}
				_initializedObjects.remove (localName);
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}
	
	/**
	 * Returns true if specifed remote object is initialized, false otherwise
	 * @param localName name of remote object
	 * @return true if specifed remote object is initialized, false otherwise
	 */
	public boolean isInitialized (String localName)
	{
		return _initializedObjects.containsKey (localName);
	}

	public Collection getInitializedObjects ()
	{
		return _initializedObjects.values();
	}
	
	public void export (String localName)
		throws RemoteException
	{
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				if (!isExported(localName)) {
					Remote object = (Remote)_registeredObjects.get (localName);
					exportObject (object);
					_exportedObjects.put (localName, object);
				}
				else {
					throw new IllegalStateException ();
				}
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}
	
	public void unexport (String localName, boolean force)
		throws NoSuchObjectException, NamingException
	{
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				if (isExported(localName)) {
					try {
						// A published object is unpublished before it is unexported.
						if (isPublished (localName)) {
							unpublish (localName, force);
						}
						Remote object = (Remote)_exportedObjects.get (localName);
						unexportObject (object);						
					}
					catch (NoSuchObjectException e) {
						if (!force) {
							throw e;
						}
					}

					// Also reached with force when unexporting failed.
					_exportedObjects.remove (localName);
				}
				else {
					throw new IllegalStateException ();
				}
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}
	
	/**
	 * Returns true if specifed remote object is exported, false otherwise
	 * @param localName name of remote object
	 * @return true if specifed remote object is exported, false otherwise
	 */
	public boolean isExported (String localName)
	{
		return _exportedObjects.containsKey (localName);
	}

	public Collection getExportedObjects ()
	{
		return _exportedObjects.values();
	}
	
	public void publish (String localName)
		throws NamingException
	{		
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				if (isExported (localName)) {
					if (!isPublished (localName)) {
						Remote object = (Remote)_exportedObjects.get (localName);
						// The local name doubles as the name the object is published under.
						publishObject (localName, object);
						_publishedObjects.put (localName, object);
					}
					else {
						throw new IllegalStateException ();
					}
				}
				else {
					throw new IllegalStateException ();
				}
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}

	public void unpublish (String localName, boolean force)
		throws NamingException
	{		
		if (isRegistered(localName)) {
			if (isInitialized(localName)) {
				if (isExported (localName)) {
					if (isPublished (localName)) {
						try {
							unpublishObject (localName);
						}
						catch (NamingException e) {
							if (!force) {
								throw e;
							}
						}						
						// With force, the object is recorded as unpublished even if unpublishing
						// failed.
						_publishedObjects.remove (localName);
					}
					else {
						throw new IllegalStateException ();
					}
				}
				else {
					throw new IllegalStateException ();
				}
			}
			else {
				throw new IllegalStateException ();
			}
		}
		else {
			throw new IllegalArgumentException ();
		}
	}
	
	/**
	 * Returns true if specifed remote object is published, false otherwise
	 * @param localName name of remote object
	 * @return true if specifed remote object is published, false otherwise
	 */
	public boolean isPublished (String localName)
	{
		return _publishedObjects.containsKey (localName);
	}

	public Collection getPublishedObjects ()
	{
		return _publishedObjects.values();
	}
	
	/**
	 * TreeMap keeps names sorted. A null name throws NullPointerException in every lookup.
	 */
	protected Map _registeredObjects = new TreeMap ();
	protected Map _initializedObjects = new TreeMap ();
	protected Map _exportedObjects = new TreeMap ();
	protected Map _publishedObjects = new TreeMap ();
}
