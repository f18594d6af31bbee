package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * Exception thrown when an exception occurs attempting to shutdown a LTAgent
 */

public class UnableToShutdownAgentException extends BrirelioException {
	/**
	 * Raised by onShutdown. RMIObjectsManager.shutdown rethrows it only when force is false;
	 * otherwise it is ignored.
	 */
	public UnableToShutdownAgentException (String agentclassname)
	{
		super ();
		mAgentClassName = agentclassname;
	}

	public UnableToShutdownAgentException (String agentclassname, Throwable t)
	{
		super (t);
		mAgentClassName = agentclassname;
	}
	
	public String getAgentClassName() {
		return mAgentClassName;
	}

	public String mAgentClassName;
}
