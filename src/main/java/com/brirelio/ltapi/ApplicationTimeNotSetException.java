/*
 * Adds no state; it only forwards the application name and message to its parent.
 */
package com.brirelio.ltapi;

public class ApplicationTimeNotSetException extends IllegalApplicationStateException {

	public ApplicationTimeNotSetException(String applicationName, String message) {
		super(applicationName, message);
	}	
}
