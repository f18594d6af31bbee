/*
 * Checked illegal-system-state exception that keeps the application name beside the message for
 * getApplicationName to return.
 */
package com.brirelio.ltapi;

public class ApplicationAlreadyLoadedException extends IllegalSystemStateException {

	private String _applicationName;
	
	public ApplicationAlreadyLoadedException(String applicationName, String message) {
		super(message);
		_applicationName = applicationName;		
	}

	public String getApplicationName() {
		return _applicationName;
	}
}
