package com.brirelio.remote.impl;

import com.brirelio.apicore.Logger;
import com.brirelio.apicore.BrirelioFatalException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.apiimpl.agent.LtApplicationAdminImpl;
import com.brirelio.ltapi.LtApplicationStatus;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;
import com.brirelio.ltapi.LtSystemException;
import com.brirelio.remote.interfaces.LtApplicationAdminRemote;
import com.brirelio.server.config.ApplicationConfiguration;
import com.brirelio.server.config.ServerConfiguration;

import java.util.Date;

/**
 * 
 * Classe per controlar l'enginy
 * 
 */
public class LtApplicationAdminRemoteImpl implements LtAgentManager, LtApplicationAdminRemote {

	private LtApplicationAdminImpl _impl;
	
	public LtApplicationAdminRemoteImpl(ServerConfiguration serverConfiguration, ApplicationConfiguration applicationConfiguration) {
		_impl = new LtApplicationAdminImpl(serverConfiguration, applicationConfiguration);
	}
	
	/**
	 * Checks the configuration of the application.
	 */
	public void checkConfiguration() throws LtException {
		try {
			_impl.checkConfiguration();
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
	 * Returns the application that this API can access.
	 * 
	 * @return Returns the application that this API can access.
	 */
	public String getApplication() {
		try {
			return _impl.getApplication();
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
	 * Returns the name of the application being administered by this access point.
	 * 
	 * @return Returns the name of the application being administered by this access point.
	 */
	public String getApplicationName() {
		try {
			return _impl.getApplicationName();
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
	 * Returns the path to the current deployment of this application.
	 * 
	 * @return Returns the path to the current deployment of this application.
	 */
	public String getDeployment() {
		try {
			return _impl.getDeployment();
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

	public LtQuery getQuery() throws LtException {
		try {
			return _impl.getQuery();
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
	 * Returns the current application simulation status.
	 * 
	 * @return Returns the current application simulation status.
	 */
	public LtApplicationStatus getStatus() {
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
	 * Determine whether the engine is currently processing any time evaluations.
	 * 
	 * @return Returns <code>true</code> if the engine is currently processing any 
	 * time evaluations.
	 */
	public boolean timeEvalIsProcessing() throws LtException {
		try {
			return _impl.timeEvalIsProcessing();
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
	
	public void waitForTimeEvals() throws LtException {
		try {
			_impl.waitForTimeEvals();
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
     * Retrieves the current date from the engine.
     * @return The date from the engine.
     */
	public Date getTime() {
		try {
			return _impl.getTime();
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

	public void onShutdown() throws UnableToShutdownAgentException {
		_impl.onShutdown();
	}

	public void onStartup() throws UnableToInitializeAgentException {
		_impl.onStartup();
	}

	/**
	 * Set the current deployment directory.
	 * 
	 * @param deployment the new deployment directory.
	 */
	public void setDeployment(String deployment) throws LtException {
		try {
			_impl.setDeployment(deployment);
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
	 * Set the current date for the engine.
	 */
	public void setTime(Date time) throws LtException {
		try {
			_impl.setTime(time);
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
	 * Start the life time engine for the current application.
	 */
	public int start() throws LtException {
		try {
			return _impl.start();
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
	 * Start the life time engine for the current application with the possibility of blocking.
	 */
	public int start(boolean wait) throws LtException {
		try {
			return _impl.start(wait);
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
	 * Stop the life time engine for the current application.
	 */
	public void stop() throws LtException {
		try {
			_impl.stop();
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
     * 
     * @return The implementation object.
     */
	public LtApplicationAdminImpl getImpl() {
		return _impl;
	}
	
}
