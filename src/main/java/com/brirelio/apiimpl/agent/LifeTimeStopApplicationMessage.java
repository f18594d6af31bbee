package com.brirelio.apiimpl.agent;

/**
 * Stop message whose only payload is the inherited application name.
 */
public class LifeTimeStopApplicationMessage extends LifeTimeApplicationOperationMessage {

	public LifeTimeStopApplicationMessage(String applicationName) {
		super(applicationName);
	}
}
