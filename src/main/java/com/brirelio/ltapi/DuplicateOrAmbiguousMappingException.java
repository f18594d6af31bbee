/*
 * Deployment exception carrying a name alongside the message, returned by getName.
 */
package com.brirelio.ltapi;

public class DuplicateOrAmbiguousMappingException extends InvalidDeploymentException {

	private String _name;
	
	public DuplicateOrAmbiguousMappingException(String name, String message) {
		super(message);
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
}
