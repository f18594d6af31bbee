/*
 * Adds no state; name and message pass straight to IllegalApplicationStateException.
 */
package com.brirelio.ltapi;

public class ApplicationNotRunningException extends IllegalApplicationStateException {

	public ApplicationNotRunningException(String applicationName, String message) {
		super(applicationName, message);
	}	
}
