package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * Exception thrown when an exception occurs attempting to initialize a LTAgent
 */
public class UnableToInitializeAgentException extends BrirelioException {
	/**
	 * Raised around onStartup. RMIObjectsManager.initialize then leaves the agent uninitialized,
	 * and RMIServiceManager.startup clears it.
	 */
	public UnableToInitializeAgentException (String agentclassname)
	{
		super ();
		mAgentClassName = agentclassname;
	}

	public UnableToInitializeAgentException (String agentclassname, Throwable t)
	{
		super(t);
		mAgentClassName = agentclassname;
	}

	public String getAgentClassName ()
	{
		return mAgentClassName;
	}
	public String mAgentClassName;
}
