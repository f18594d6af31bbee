/*
 * Adds no state; both arguments are handed to IllegalApplicationStateException unchanged.
 */
package com.brirelio.ltapi;

public class ApplicationNotStoppedException extends IllegalApplicationStateException {

	public ApplicationNotStoppedException(String applicationName, String message) {
		super(applicationName, message);
	}	
}
