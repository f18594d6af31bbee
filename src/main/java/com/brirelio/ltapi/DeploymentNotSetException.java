/*
 * Configuration exception that keeps the application name with the message, returned unchanged by
 * getApplicationName.
 */
package com.brirelio.ltapi;

public class DeploymentNotSetException extends InvalidConfigurationException {

	private String _applicationName;
	
	public DeploymentNotSetException(String applicationName, String message) {
		super(message);
		_applicationName = applicationName;
	}

	public String getApplicationName() {
		return _applicationName;
	}
}
