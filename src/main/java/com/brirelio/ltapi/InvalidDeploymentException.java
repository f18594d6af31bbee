/*
 * Message-only configuration exception extended by the mapping and event-trigger exceptions.
 */
package com.brirelio.ltapi;

public class InvalidDeploymentException extends InvalidConfigurationException {

	public InvalidDeploymentException(String message) {
		super(message);
	}
}
