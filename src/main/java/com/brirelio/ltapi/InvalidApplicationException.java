/*
 * Configuration exception carrying only a message, with no extra fields.
 */
package com.brirelio.ltapi;

public class InvalidApplicationException extends InvalidConfigurationException {

	public InvalidApplicationException(String message) {
		super(message);
	}
}
