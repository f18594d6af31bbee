package com.brirelio.apicore.rmi;

/**
 * Life cycle of an agent managed by RMIObjectsManager: onStartup runs once the agent is
 * registered and before it is exported, onShutdown before it is unexported. Not a Remote
 * interface: these calls are made locally only.
 */
public interface LtAgentManager {
	public void onStartup ()
		throws UnableToInitializeAgentException;

	public void onShutdown ()
		throws UnableToShutdownAgentException;
}
