/*
 * Deployment exception that stores a name alongside the message, which getName hands back
 * unchanged.
 */
package com.brirelio.ltapi;

public class EventTriggerOrGroupNotDefinedInApplicationException extends InvalidDeploymentException {

	private String _name;
	
	public EventTriggerOrGroupNotDefinedInApplicationException(String name, String message) {
		super(message);
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
}
