/*
 * Configuration exception with only a message and no extra fields.
 */
package com.brirelio.ltapi;

public class InvalidPlatformException extends InvalidConfigurationException {

	public InvalidPlatformException(String message) {
		super(message);
	}
}
