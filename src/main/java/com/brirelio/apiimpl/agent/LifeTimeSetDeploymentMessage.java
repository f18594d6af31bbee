package com.brirelio.apiimpl.agent;

/**
 * Sends the application name plus the deployment as a "deployment" context entry.
 */
public class LifeTimeSetDeploymentMessage extends LifeTimeApplicationOperationMessage {

	public LifeTimeSetDeploymentMessage(String applicationName, String deployment) {
		super(applicationName);
		addContext("deployment", deployment);
	}
}
