package com.brirelio.adc.datamodel;

/**
 * Specified trend variable interval set to larger than period.
 */

public class TrendIntervalLargerThanPeriodException extends InvalidTrendVariableDefinitionException {
	/**
	 * Creates a new TrendIntervalLargerThanPeriodException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 */
	 
	public TrendIntervalLargerThanPeriodException(
		String applicationName,
		String reason,
		int    period,
		int    interval
	) {
		// Raised for, say, interval 90 with period 60. There is no offset parameter, so 0 is
		// passed in the third numeric position.
		super(applicationName, "", reason, period, interval, 0);
	}

	/**
	 * Creates a new TrendIntervalLargerThanPeriodException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendIntervalLargerThanPeriodException(
		String applicationName,
		String reason,
		int    period,
		int    interval,
		Throwable cause
	) {
		// Same arguments as above, with the cause kept for chaining.
		super(applicationName, "", reason, period, interval, 0, cause);
	}
}
