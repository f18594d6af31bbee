/*
 * Checked illegal-system-state exception that stores the given application name next to the
 * message for later retrieval.
 */
package com.brirelio.ltapi;

public class ApplicationNotFoundException extends IllegalSystemStateException {

	private String _applicationName;
	
	public ApplicationNotFoundException(String applicationName, String message) {
		super(message);
		_applicationName = applicationName;
	}	

	public String getApplicationName() {
		return _applicationName;
	}
}
