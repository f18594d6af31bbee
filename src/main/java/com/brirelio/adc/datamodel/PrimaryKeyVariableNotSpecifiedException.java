package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

/**
 * No Primary Key variable is specified for an Application.
 */

public class PrimaryKeyVariableNotSpecifiedException extends InvalidApplicationException {
	/**
	 * Creates a new PrimaryKeyVariableNotSpecifiedException 
	 * 
	 * @param applicationName the name of the application.
	 */
	 
	public PrimaryKeyVariableNotSpecifiedException(
		String applicationName
	) {
		// Nothing names the missing variable, so the reason argument is always empty.
		super(applicationName, "");
	}
	
	/**
	 * Creates a new PrimaryKeyVariableNotSpecifiedException
	 * 
	 * @param applicationName the name of the application.
	 * @param cause the exception that caused this exception.
	 */
	 
	public PrimaryKeyVariableNotSpecifiedException(
		String applicationName,
		Throwable cause
	) {
		// Same as above, with the cause kept for chaining.
		super(applicationName, "", cause);
	}
}
