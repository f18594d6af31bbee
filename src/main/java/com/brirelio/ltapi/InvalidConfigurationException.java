/*
 * Checked, message-only parent of several configuration exceptions, including the deployment and
 * platform ones.
 */
package com.brirelio.ltapi;

public class InvalidConfigurationException extends LtException {

	public InvalidConfigurationException(String message) {
		super(message);
	}
}
