package com.brirelio.apiimpl.agent;

/**
 * Same payload as the load message: the application name plus an "application" context entry.
 */
public class LifeTimeUpdateApplicationMessage extends LifeTimeApplicationOperationMessage {

	public LifeTimeUpdateApplicationMessage(String applicationName, String application) {
		super(applicationName);
		addContext("application", application);
	}
}
