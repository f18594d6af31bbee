/*
 * Checked base that owns the application name, so subclasses like ApplicationNotRunningException
 * need no field of their own.
 */
package com.brirelio.ltapi;

public class IllegalApplicationStateException extends LtException {
  private String _applicationName;

	public IllegalApplicationStateException(String applicationName, String message) {
		super(message);
		_applicationName = applicationName;
	}

	public String getApplicationName() {
		return _applicationName;
	}
}
