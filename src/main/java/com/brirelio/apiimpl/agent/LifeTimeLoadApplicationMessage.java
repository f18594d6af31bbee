package com.brirelio.apiimpl.agent;

/**
 * Sends the application name plus the application itself as an "application" context entry.
 */
public class LifeTimeLoadApplicationMessage extends LifeTimeApplicationOperationMessage {
	public LifeTimeLoadApplicationMessage(String applicationName, String application) {
		super(applicationName);
		addContext("application", application);
	}
}
