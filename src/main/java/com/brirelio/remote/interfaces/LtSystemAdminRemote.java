package com.brirelio.remote.interfaces;

import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;
import com.brirelio.ltapi.LtSystemStatus;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The system admin as a remote object (the "system" service). It has no rmic stub, so it is
 * served through a dynamic proxy, which calls only methods declared in a Remote interface: each
 * method is declared again here.
 */
public interface LtSystemAdminRemote extends LtSystemAdmin, Remote
{
	public List listApplications() throws RemoteException, LtException;
	public LtApplicationAdmin getApplicationAdmin(String applicationName) throws RemoteException, LtException;
	public LtApplicationAdmin loadApplication(String applicationName) throws RemoteException, LtException;
	public void upgradeApplication(String applicationName) throws RemoteException, LtException;
	public LtApplicationAdmin updateApplication(String applicationName) throws RemoteException, LtException;
	public void unloadApplication(String id) throws RemoteException, LtException;
	public void shutdown() throws RemoteException;
	public LtSystemStatus getStatus() throws RemoteException;
	public void setPlatformConfiguration(String platformConfiguration) throws RemoteException, LtException;
	public String getPlatformConfiguration() throws RemoteException;
	public String getServerInstanceConfiguration() throws RemoteException;
}
