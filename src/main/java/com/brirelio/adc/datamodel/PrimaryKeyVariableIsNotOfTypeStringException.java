package com.brirelio.adc.datamodel;

/**
 * Specified Primary Key variable has an invalid type.  Only
 * variables of type String can be specified as Primary Keys.
 */

public class PrimaryKeyVariableIsNotOfTypeStringException 
	extends InvalidVariableDefinitionException 
{

	/**
	 * Creates a new PrimaryKeyVariableIsNotOfTypeStringException 
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 */

	public PrimaryKeyVariableIsNotOfTypeStringException(
		String applicationName,
		String reason
	) {
		// The second superclass argument is always empty; only the application name and reason
		// come from the caller.
		super(applicationName, "", reason);
	}

	/**
	 * Creates a new PrimaryKeyVariableIsNotOfTypeStringException
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param cause the exception that caused this exception.
	 */

	public PrimaryKeyVariableIsNotOfTypeStringException(
		String applicationName,
		String reason,
		Throwable cause
	) {
		// Same as above, with the cause kept for chaining.
		super(applicationName, "", reason, cause);
	}
}
