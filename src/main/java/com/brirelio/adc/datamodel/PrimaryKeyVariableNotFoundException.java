package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

/**
 * Primary Key variable with the specified name not found in the Application.
 */

public class PrimaryKeyVariableNotFoundException extends InvalidApplicationException {
	/**
	 * Creates a new PrimaryKeyVariableNotFoundException 
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the application was invalid, should be brief.
	 *    must contain the name of the Primary Key variable that was not 
	 *    found in the application.
	 */
	 
	public PrimaryKeyVariableNotFoundException(
		String applicationName,
		String reason
	) {
		// Unlike PrimaryKeyVariableNotSpecifiedException, the reason is passed through unchanged,
		// so it is the only place the missing variable's name is carried.
		super(applicationName, reason);
	}
	
	/**
	 * Creates a new PrimaryKeyVariableNotFoundException
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the application was invalid, should be brief.
	 *    must contain the name of the Primary Key variable that was not 
	 *    found in the application.
	 * @param cause the exception that caused this exception.
	 */
	 
	public PrimaryKeyVariableNotFoundException(
		String applicationName,
		String reason,
		Throwable cause
	) {
		// Same pass-through as above, with the cause kept for chaining.
		super(applicationName, reason, cause);
	}
}
