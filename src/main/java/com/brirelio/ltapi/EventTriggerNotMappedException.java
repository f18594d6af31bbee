/*
 * Deployment exception that stores a name with the message, returned by getName.
 */
package com.brirelio.ltapi;

public class EventTriggerNotMappedException extends InvalidDeploymentException {

	private String _name;
	
	public EventTriggerNotMappedException(String name, String message) {
		super(message);
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
}
