package com.brirelio.adc.datamodel;

/**
 * Specified max time series points not set, and is required.
 */

public class TrendMaxTimeSeriesPointsNotSetException extends InvalidTrendMaxTimeSeriesPointsException {
	/**
	 * Creates a new TrendMaxTimeSeriesPointsNotSetException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 */
	 
	public TrendMaxTimeSeriesPointsNotSetException(
		String applicationName,
		String reason
	) {
		// The second superclass argument is always empty; only the application name and reason
		// come from the caller.
		super(applicationName, "", reason);
	}

	/**
	 * Creates a new TrendMaxTimeSeriesPointsNotSetException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendMaxTimeSeriesPointsNotSetException(
		String applicationName,
		String reason,
		Throwable cause
	) {
		// Same as above, with the cause kept for chaining.
		super(applicationName, "", reason, cause);
	}
}
