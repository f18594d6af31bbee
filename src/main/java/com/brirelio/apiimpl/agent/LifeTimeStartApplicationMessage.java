package com.brirelio.apiimpl.agent;

/**
 * Start message whose only payload is the inherited application name.
 */
public class LifeTimeStartApplicationMessage extends LifeTimeApplicationOperationMessage {

	public LifeTimeStartApplicationMessage(String applicationName) {
		super(applicationName);
	}
}
