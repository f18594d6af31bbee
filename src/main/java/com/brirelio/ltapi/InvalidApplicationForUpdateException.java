/*
 * Checked configuration exception that carries nothing beyond its message.
 */
package com.brirelio.ltapi;

public class InvalidApplicationForUpdateException extends InvalidConfigurationException {

	public InvalidApplicationForUpdateException(String message) {
		super(message);
	}
}
