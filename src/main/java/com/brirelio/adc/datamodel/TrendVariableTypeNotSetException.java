package com.brirelio.adc.datamodel;

/**
 * Trend variable type not set and is required.
 */

public class TrendVariableTypeNotSetException extends InvalidTrendVariableDefinitionException {
	/**
	 * Creates a new TrendVariableTypeNotSetException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 */
	 
	public TrendVariableTypeNotSetException(
		String applicationName,
		String reason
	) {
		// Signals a trend variable left without an Integer or Float type; the second superclass
		// argument is always empty.
		super(applicationName, "", reason);
	}

	/**
	 * Creates a new TrendVariableTypeNotSetException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendVariableTypeNotSetException(
		String applicationName,
		String reason,
		Throwable cause
	) {
		// Same, with the cause kept for chaining.
		super(applicationName, "", reason, cause);
	}
}
