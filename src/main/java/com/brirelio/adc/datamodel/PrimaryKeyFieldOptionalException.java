package com.brirelio.adc.datamodel;

/**
 * Specified Primary Key field is declared as optional.
 */

public class PrimaryKeyFieldOptionalException extends InvalidFieldDefinitionException {
	
	/**
	 * Creates a new PrimaryKeyFieldOptionalException
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the field was invalid, should be brief.
	 * @param fieldName the field name.
	 */
	 
	public PrimaryKeyFieldOptionalException(
		String applicationName,
		String reason,
		String fieldName
	) {
		// The second superclass argument is always empty; only the application name, reason and
		// field name come from the caller.
		super(applicationName, "", reason, fieldName);
	}
	
	/**
	 * Creates a new PrimaryKeyFieldOptionalException
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the field was invalid, should be brief.
	 * @param fieldName the field name.
	 * @param cause the exception that caused this exception.
	 */
	 
	public PrimaryKeyFieldOptionalException(
		String applicationName,
		String reason,
		String fieldName,
		Throwable cause
	) {
		// Same as above, with the cause kept for chaining.
		super(applicationName, "", reason, fieldName, cause);
	}

}
