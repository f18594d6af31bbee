package com.brirelio.ltapi;

import java.rmi.RemoteException;
import java.util.List;

/**
 * LtSystemAdmin is the remote interface for managing the system: loading,
 * updating and unloading applications, and other management activity.
 *
 *  
 */
public interface LtSystemAdmin  
{
	/**
	 * Return the names of all the applications loaded in the system.
	 * @return the list of application names as strings
	 * @throws RemoteException
	 */
	
	public List listApplications() throws RemoteException, LtException;
	
	/**
	 * Get the administration interface of a loaded application.
	 * @param applicationName the name of the application
	 * @return the application admin
	 * @throws LtException
	 * @throws RemoteException
	 */
	
	public LtApplicationAdmin getApplicationAdmin(String applicationName) throws RemoteException, LtException;
	
	/**
	 * Initiate the load of a new application.
	 * @param applicationName the name of the application
	 * @throws LtException
	 * @return the loaded application admin
	 * @throws RemoteException
	 */
	
	public LtApplicationAdmin loadApplication(String applicationName) throws RemoteException, LtException;

	/**
	 * Do an upgrade of the named application.
	 * @param applicationName the name of the application
	 * @throws LtException
	 * @throws RemoteException
	 */
	
	public void upgradeApplication(String applicationName) throws RemoteException, LtException;
	
	/**
	 * Prepare the named application to be updated.
	 * @param applicationName The name of the application to be updated.
	 * @return the application to be updated
	 * @throws LtException
	 * @throws RemoteException
	 */		
	 
   public LtApplicationAdmin updateApplication(String applicationName) throws RemoteException, LtException;
	
	/**
	 * Unload the application details from the system.
	 * @param id the name of the application
	 * @throws LtException
	 * @throws RemoteException
	 */
	 public void unloadApplication(String id) throws RemoteException, LtException;

	/**
	 * Shutdown the system.
	 * @throws RemoteException
	 */
	 public void shutdown() throws RemoteException;

	/**
	 * Return the current status of the system (i.e., Idle, Running).
	 * @return The system status.
	 * @throws RemoteException
	 */
	 public LtSystemStatus getStatus() throws RemoteException;
	
	/**
	 * Set the platform configuration.
	 * @param platformConfiguration the platform configuration XML
	 * @throws LtException
	 * @throws RemoteException
	 */
	 public void setPlatformConfiguration( String platformConfiguration) throws RemoteException, LtException;
	/**
	 * Get the platform configuration.
	 * @return the XML of the platform configuration
	 * @throws RemoteException
	 */
	 public String getPlatformConfiguration() throws RemoteException;
	/**
	 * Get the server instance configuration.
	 * @return the XML server instance configuration
	 * @throws RemoteException
	 */
	 public String getServerInstanceConfiguration() throws RemoteException;	
}
