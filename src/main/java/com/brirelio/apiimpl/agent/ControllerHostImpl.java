/*
 * Holds the remote engine controller agent for this process. onStartup looks the agent up through
 * LifeTimeServer.getRMIObject by its interface name and casts the result; either lookup failure is
 * rethrown as UnableToInitializeAgentException tagged with this class name. onShutdown drops the
 * reference, so callers must run onStartup before getRemoteController.
 */
package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.rmi.CannotConnectToRemoteObjectException;
import com.brirelio.apicore.rmi.LtAgentManager;
import com.brirelio.apicore.rmi.MissingRMIClientException;
import com.brirelio.apicore.rmi.UnableToInitializeAgentException;
import com.brirelio.apicore.rmi.UnableToShutdownAgentException;
import com.brirelio.ltapi.controller.LtEngineControllerAgent;
import com.brirelio.server.LifeTimeServer;

public class ControllerHostImpl 
	implements LtAgentManager {

	/**
	 * Null before a successful onStartup and again after onShutdown; getRemoteController returns
	 * it as is.
	 */
	protected LtEngineControllerAgent _remoteController = null;
	
	public ControllerHostImpl() {}
		
	public void onStartup() throws UnableToInitializeAgentException {
		try {
			_remoteController = (LtEngineControllerAgent)LifeTimeServer.getRMIObject(CONTROLLER_INTERFACE);			
		} catch (MissingRMIClientException e) {
			throw new UnableToInitializeAgentException(getClass().getName(), e);	
		} catch (CannotConnectToRemoteObjectException e) {
			throw new UnableToInitializeAgentException(getClass().getName(), e);	
		}
	}

	public void onShutdown() throws UnableToShutdownAgentException {
		_remoteController = null;
	}

	public LtEngineControllerAgent getRemoteController() {
		return _remoteController;
	}
	/**
	 * Lookup key for getRMIObject, spelled as the fully qualified name of LtEngineControllerAgent.
	 */
	private static final String CONTROLLER_INTERFACE = "com.brirelio.ltapi.controller.LtEngineControllerAgent";
}
