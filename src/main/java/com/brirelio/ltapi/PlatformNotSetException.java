/*
 * Message-only configuration exception; it adds no fields to its parent.
 */
package com.brirelio.ltapi;

public class PlatformNotSetException extends InvalidConfigurationException {

	public PlatformNotSetException(String message) {
		super(message);
	}
}
