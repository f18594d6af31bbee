/*
 * Administers the server as a whole: finds, loads, updates, upgrades and unloads applications,
 * reads and sets the platform configuration, and reports whether any application is running.
 * Application admins live in an RMIObjectsManager keyed by the upper-cased application name. An
 * admin is created, registered, initialised and exported on first request, and later requests
 * reuse the exported one. The registry is built in onStartup and discarded in onShutdown, so the
 * methods that use it depend on startup having run. Configuration and database failures caught
 * here shut the server down and are rethrown as DatabaseAccessException. Validation failures
 * become API exceptions without a shutdown.
 */
package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.LifeTimeVersion;
import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioSystemException;
import com.brirelio.apicore.config.ApplicationConfigurationManager;
import com.brirelio.apicore.config.ConfigurationSystemException;
import com.brirelio.apicore.jdbc.DatabaseSystemException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.RMIObjectsManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apicore.validation.IncorrectRootElementException;
import com.brirelio.apicore.validation.InvalidApplicationException;
import com.brirelio.apicore.validation.InvalidPlatformDefinitionsException;
import com.brirelio.apiimpl.data.LtSystemStatusImpl;
import com.brirelio.ltapi.ApplicationAlreadyLoadedException;
import com.brirelio.ltapi.ApplicationNotFoundException;
import com.brirelio.ltapi.DatabaseAccessException;
import com.brirelio.ltapi.InvalidPlatformException;
import com.brirelio.ltapi.InvalidXMLException;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemAdmin;
import com.brirelio.ltapi.LtSystemStatus;
import com.brirelio.ltapi.RemoteAccessException;
import com.brirelio.ltapi.SystemNotIdleException;
import com.brirelio.ltapi.SystemState;
import com.brirelio.remote.impl.LtApplicationAdminRemoteImpl;
import com.brirelio.server.LifeTimeServer;
import com.brirelio.server.config.ApplicationAlreadyExistsException;
import com.brirelio.server.config.ApplicationConfiguration;
import com.brirelio.server.config.ApplicationDoesNotExistException;
import com.brirelio.server.config.ServerConfiguration;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LtSystemAdminImpl implements LtSystemAdmin, LtAgentManager {
	
	/**
	 * Registry of remote application admins keyed by upper-case application name; it is null
	 * before onStartup and after onShutdown.
	 */
	private RMIObjectsManager _applicationAdmins;

	/**
	 * Taken from LifeTimeServer at construction; it supplies application configurations, the
	 * platform XML and the RMI settings.
	 */
	private ServerConfiguration _serverConfiguration;

	public LtSystemAdminImpl() {
		_serverConfiguration = LifeTimeServer.getServerConfiguration();
	}

	/**
	 * The name is upper-cased for the registry lookup, so "sales" and "Sales" both find the admin
	 * stored under "SALES". The configuration search uses the name as given. When no admin is
	 * exported yet, a configuration must exist, otherwise ApplicationNotFoundException is thrown;
	 * if one exists, a new admin is built for it.
	 */
	public synchronized LtApplicationAdmin getApplicationAdmin(String applicationName) throws LtException {
		if (applicationName == null) {
			throw new NullPointerException("Application name is null!");
		}
		String applicationNameUppercase = applicationName.toUpperCase();
		if (_applicationAdmins.isExported(applicationNameUppercase)) {
			return (LtApplicationAdminRemoteImpl)_applicationAdmins.getRegisteredObject(applicationNameUppercase);
		} else {
			ApplicationConfiguration applicationConfiguration = _serverConfiguration.findApplicationConfigurationByName(applicationName);
			if (applicationConfiguration == null) {
				throw new ApplicationNotFoundException(applicationName, "Application not found.");
			}
			return getApplicationAdmin(applicationConfiguration);
		}
	}

	/**
	 * Adds, initialises and exports the new admin under the upper-cased name in that order, so
	 * export happens only after initialisation succeeds. On a configuration, initialisation or
	 * remote failure, any registration already made is cleared before the server is shut down.
	 */
	private LtApplicationAdmin getApplicationAdmin(ApplicationConfiguration applicationConfiguration) throws LtException {
		String applicationName = applicationConfiguration.getApplicationName().toUpperCase();
		try {
			LtApplicationAdminRemoteImpl remoteApplicationAdminImpl = new LtApplicationAdminRemoteImpl(_serverConfiguration, applicationConfiguration);
			_applicationAdmins.add(applicationName, remoteApplicationAdminImpl);
			_applicationAdmins.initialize(applicationName);
			_applicationAdmins.export(applicationName);
			return remoteApplicationAdminImpl;
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			if (_applicationAdmins.isRegistered(applicationName)) {
				_applicationAdmins.clear(applicationName);
			}
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (UnableToInitializeAgentException e) {
			Logger.log(e);
			if (_applicationAdmins.isRegistered(applicationName)) {
				_applicationAdmins.clear(applicationName);
			}
			shutdown();
			throw new RemoteAccessException(e.getMessage());
		} catch (RemoteException e) {
			Logger.log(new BrirelioSystemException(e));
			if (_applicationAdmins.isRegistered(applicationName)) {
				_applicationAdmins.clear(applicationName);
			}
			shutdown();
			throw new RemoteAccessException(e.getMessage());
		}
	}
	
	/**
	 * Returns the platform XML held by the server configuration.
	 */
	public synchronized String getPlatformConfiguration() {
		try {
			return _serverConfiguration.getPlatformConfiguration().getPlatformXML();
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	public synchronized String getServerInstanceConfiguration() {
		return _serverConfiguration.getServerConfigurationManager().getServerInstanceConfigurationContents();
	}
	
	/**
	 * RUNNING if any registered admin reports running, otherwise IDLE; with no registered admins
	 * the result is IDLE.
	 */
	public synchronized LtSystemStatus getStatus() {
		if (getFirstRunningApplication() != null) {
			return new LtSystemStatusImpl(SystemState.RUNNING);
		} else {
			return new LtSystemStatusImpl(SystemState.IDLE);
		}
	}

	public synchronized List listApplications() {
		try {
			// Callers receive a read-only view of the name list.
			return Collections.unmodifiableList(_serverConfiguration.listApplicationNames());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	/**
	 * Builds the application configuration from the description, then creates and exports its
	 * admin. The load message is logged only after both succeed. An application that already
	 * exists surfaces as ApplicationAlreadyLoadedException.
	 */
	public synchronized LtApplicationAdmin loadApplication(String applicationDescription) throws LtException {
		if (applicationDescription == null) {
			throw new NullPointerException("applicationXML is null!");
		}
		try {
			ApplicationConfiguration applicationConfiguration = _serverConfiguration.createApplicationConfiguration(applicationDescription);
			LtApplicationAdmin retVal = getApplicationAdmin(applicationConfiguration);
			Logger.log(new LifeTimeLoadApplicationMessage(applicationConfiguration.getApplicationName(), applicationDescription));
			return retVal;
		} catch (InvalidApplicationException e) {
			Logger.log(e);
			// Fully qualified because the imported InvalidApplicationException is the validation
			// exception caught above.
			throw new com.brirelio.ltapi.InvalidApplicationException(e.getMessage());
		} catch (IncorrectRootElementException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (ApplicationAlreadyExistsException e) {
			Logger.log(e);
			throw new ApplicationAlreadyLoadedException(e.getApplicationName(), e.getMessage());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	/**
	 * Throws SystemNotIdleException while any application is running; the check happens before the
	 * platform configuration is touched.
	 */
	public synchronized void setPlatformConfiguration(String platformXML) throws LtException {
		checkNotIdle("Cannot set platform when an application is running");
		try {
			_serverConfiguration.getPlatformConfiguration().setPlatformXML(platformXML);
			Logger.log(new LifeTimeSetPlatformMessage(platformXML));
		} catch (IncorrectRootElementException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (InvalidPlatformDefinitionsException e) {
			Logger.log(e);
			throw new InvalidPlatformException(e.getMessage());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	/**
	 * Delegates to LifeTimeServer.shutdown; the configuration-failure catch blocks in this class
	 * call it.
	 */
	public synchronized void shutdown() {
		LifeTimeServer.shutdown();
	}

	/**
	 * For an exported admin, checkStopped runs before anything is cleared or removed, so if it
	 * throws the application stays loaded. The registry entry and the configuration are then
	 * removed under the upper-cased name. A missing configuration is reported as
	 * ApplicationNotFoundException with the name as passed.
	 */
	public synchronized void unloadApplication(String applicationName) throws LtException {
		if (applicationName == null) {
			throw new NullPointerException("Application name is null!");
		}
		String applicationNameUppercase = applicationName.toUpperCase();
		try {
			if (_applicationAdmins.isExported(applicationNameUppercase)) {
				((LtApplicationAdminRemoteImpl)_applicationAdmins.getRegisteredObject(applicationNameUppercase)).getImpl().checkStopped("Cannot unload a running application.");
			}
			if (_applicationAdmins.isRegistered(applicationNameUppercase)) {
				_applicationAdmins.clear(applicationNameUppercase);
			}
			_serverConfiguration.removeApplicationConfiguration(applicationNameUppercase);
			Logger.log(new LifeTimeUnloadApplicationMessage(applicationName));
		} catch (ApplicationDoesNotExistException e) {
			Logger.log(e);
			throw new ApplicationNotFoundException(applicationName, e.getMessage());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	/**
	 * Reads the application name from the new description and obtains its admin through
	 * getApplicationAdmin, which creates and exports one if needed. It then applies the update and
	 * logs it only after update returns.
	 */
	public synchronized LtApplicationAdmin updateApplication(String applicationDescription) throws LtException {
		if (applicationDescription == null) {
			throw new NullPointerException("applicationXML is null!");
		}
		try {
			ApplicationConfigurationManager applicationConfigurationManager = _serverConfiguration.getACMForUpdate(applicationDescription);
			String applicationName = applicationConfigurationManager.getApplicationName();
			LtApplicationAdminRemoteImpl remoteApplicationAdminImpl = (LtApplicationAdminRemoteImpl)getApplicationAdmin(applicationName);
			remoteApplicationAdminImpl.getImpl().update(applicationConfigurationManager);
			Logger.log(new LifeTimeUpdateApplicationMessage(applicationName, applicationDescription));
			return remoteApplicationAdminImpl;
		} catch (InvalidApplicationException e) {
			Logger.log(e);
			throw new com.brirelio.ltapi.InvalidApplicationException(e.getMessage());
		} catch (IncorrectRootElementException e) {
			Logger.log(e);
			throw new InvalidXMLException(e.getMessage());
		} catch (ApplicationDoesNotExistException e) {
			Logger.log(e);
			throw new ApplicationNotFoundException(e._applicationName, e.getMessage());
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}
	
	/**
	 * Obtains or creates the admin for the name, runs its upgrade, then logs the upgrade with the
	 * current version.
	 */
	public void upgradeApplication(String applicationName) throws RemoteException, LtException {
		if (applicationName == null) {
			throw new NullPointerException("Application name is null!");
		}
		try {
			LtApplicationAdminRemoteImpl remoteApplicationAdminImpl = (LtApplicationAdminRemoteImpl)getApplicationAdmin(applicationName);
			remoteApplicationAdminImpl.getImpl().upgrade();
			Logger.log(new LifeTimeUpgradeApplicationMessage(applicationName, LifeTimeVersion.getCurrentVersion()));
		} catch (ConfigurationSystemException e) {
			Logger.log(e);
			shutdown();
			throw new DatabaseAccessException(e.getMessage());
		} catch (DatabaseSystemException e) {
			Logger.log(e);
			LifeTimeServer.shutdown();
			throw new DatabaseAccessException(e.getMessage());
		}
	}

	/**
	 * Clears every registered admin before dropping the registry, then closes the server
	 * configuration. Methods that use the registry need onStartup to build a new one before they
	 * run again.
	 */
	public synchronized void onShutdown() throws UnableToShutdownAgentException {
		_applicationAdmins.clearAll();
		_applicationAdmins = null;
		_serverConfiguration.close();
	}

	/**
	 * Builds the admin registry from the RMI initial context factory, provider URL and protocol in
	 * the server instance configuration. It must run before any application admin is requested.
	 */
	public synchronized void onStartup() throws UnableToInitializeAgentException {
		_applicationAdmins = new RMIObjectsManager(_serverConfiguration.getServerConfigurationManager().getRMIInitialContextFactory(),
												   _serverConfiguration.getServerConfigurationManager().getRMIProviderURL(),
												   _serverConfiguration.getServerConfigurationManager().getRMIProtocol());
	}

	/* returns the name of the first running application or null if no application is running */
	private String getFirstRunningApplication() {
		// Walks the registered admins and stops at the first that reports running. Every
		// registered object is cast to LtApplicationAdminRemoteImpl, so only that type may be
		// stored in the registry.
		Collection remoteAdmins = _applicationAdmins.getRegisteredObjects();
		for (Iterator iterator = remoteAdmins.iterator(); iterator.hasNext();) {
			LtApplicationAdminImpl applicationAdmin = ((LtApplicationAdminRemoteImpl)iterator.next()).getImpl();
			if (applicationAdmin.isRunning()) {
				return applicationAdmin.getApplicationName();
			}
		}
		return null;
	}

	/**
	 * Throws SystemNotIdleException carrying className when any application is running; when none
	 * is running it returns normally.
	 */
	private void checkNotIdle(String className) throws LtException {
		if (getFirstRunningApplication() != null) {
			throw new SystemNotIdleException(className);
		}
	}
}
