package com.brirelio.apiimpl.agent;

/**
 * Unload message whose only payload is the inherited application name.
 */
public class LifeTimeUnloadApplicationMessage extends LifeTimeApplicationOperationMessage {
	public LifeTimeUnloadApplicationMessage(String applicationName) {
		super(applicationName);
	}

}
