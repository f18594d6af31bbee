/*
 * Publishes the system-wide administration operations (application loading and unloading, status,
 * shutdown, configuration) to remote callers through a single LtSystemAdminImpl created by the
 * constructor. Each service method wraps its call in one guard: LtSystemException, and LtException
 * where the method declares it, are rethrown unchanged, and any other Throwable is printed, logged
 * and turned into an LtSystemException carrying only the message. The LtAgentManager startup and
 * shutdown callbacks are forwarded without the guard.
 */
package com.brirelio.remote.impl;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apiimpl.agent.LtSystemAdminImpl;
import com.brirelio.ltapi.LtApplicationAdmin;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.ltapi.LtSystemStatus;
import com.brirelio.remote.interfaces.LtSystemAdminRemote;

import java.util.List;

/**
 * Remote wrapper of the LtSystemAdminImpl, published as the "system" service. Each call is
 * forwarded to it; unexpected failures are logged and become LtSystemException.
 */
public class LtSystemAdminRemoteImpl implements LtAgentManager, LtSystemAdminRemote {

	/**
	 * Every service method and both lifecycle callbacks share this one instance.
	 */
	private LtSystemAdminImpl _impl;
	
	public LtSystemAdminRemoteImpl() {
		_impl = new LtSystemAdminImpl();
	}

	/**
	 * There is no LtException branch here because this method declares no checked LtException, so
	 * the implementation call cannot throw one. LtSystemException is rethrown without a throws
	 * clause, which shows that it is unchecked.
	 */
	public List listApplications() {
		try {
			return _impl.listApplications();
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			// Anything that is not an LtSystemException, Errors included, ends here. The remote
			// caller gets an LtSystemException with the message text, while the stack trace stays
			// in the local output and log.
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * The order of the catches matters: LtException passes first, LtSystemException second, and
	 * only what is left is wrapped. The returned admin object goes back to the caller as the
	 * implementation produced it.
	 */
	public LtApplicationAdmin getApplicationAdmin(String applicationName) throws LtException {
		try {
			return _impl.getApplicationAdmin(applicationName);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public LtApplicationAdmin loadApplication(String applicationName) throws LtException {
		try {
			return _impl.loadApplication(applicationName);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Void operations keep the same guard, so a failure still surfaces as an exception rather than
	 * as a normal return.
	 */
	public void upgradeApplication(String applicationName) throws LtException {
		try {
			_impl.upgradeApplication(applicationName);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public LtApplicationAdmin updateApplication(String applicationName) throws LtException {
		try {
			return _impl.updateApplication(applicationName);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Takes an id rather than an application name like its neighbours. The value is handed on
	 * unchanged.
	 */
	public void unloadApplication(String id) throws LtException {
		try {
			_impl.unloadApplication(id);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Like listApplications, getStatus and the two configuration getters, this has only the
	 * LtSystemException and Throwable branches, matching its lack of a checked throws clause.
	 */
	public void shutdown() {
		try {
			_impl.shutdown();
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public LtSystemStatus getStatus() {
		try {
			return _impl.getStatus();
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * The configuration text is passed through as given. If the implementation rejects it, the
	 * caller receives the implementation's own LtException.
	 */
	public void setPlatformConfiguration(String platformConfiguration) throws LtException {
		try {
			_impl.setPlatformConfiguration(platformConfiguration);
		} catch (LtException e) {
			throw e;
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public String getPlatformConfiguration() {
		try {
			return _impl.getPlatformConfiguration();
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	public String getServerInstanceConfiguration() {
		try {
			return _impl.getServerInstanceConfiguration();
		} catch (LtSystemException e) {
			throw e;
		} catch (Throwable t) {
			BrirelioFatalException exception = new BrirelioFatalException(t);
			exception.printStackTrace();
			Logger.log(exception);
			LtSystemException systemException = new LtSystemException(exception.getMessage());
			throw systemException;
		}
	}

	/**
	 * Unguarded, so UnableToShutdownAgentException and any unchecked exception go straight to the
	 * agent manager.
	 */
	public void onShutdown() throws UnableToShutdownAgentException {
		_impl.onShutdown();
	}

	/**
	 * Startup failures surface as UnableToInitializeAgentException from the implementation, with
	 * no logging or wrapping here.
	 */
	public void onStartup() throws UnableToInitializeAgentException {
		_impl.onStartup();
	}
}
