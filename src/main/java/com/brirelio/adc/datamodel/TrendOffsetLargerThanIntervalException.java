package com.brirelio.adc.datamodel;

/**
 * Specified trend variable offset set to larger than interval.
 */

public class TrendOffsetLargerThanIntervalException extends InvalidTrendVariableDefinitionException {
	/**
	 * Creates a new TrendOffsetLargerThanIntervalException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param interval the trend variable interval.
	 * @param offset the trend variable offset.
	 */
	 
	public TrendOffsetLargerThanIntervalException(
		String applicationName,
		String reason,
		int    interval,
		int    offset
	) {
		// Raised for, say, offset 15 with interval 10. No period parameter is taken, and the
		// superclass receives 0 in one numeric position.
		super(applicationName, "", reason, interval, 0, offset);
	}

	/**
	 * Creates a new TrendOffsetLargerThanIntervalException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param interval the trend variable interval.
	 * @param offset the trend variable offset.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendOffsetLargerThanIntervalException(
		String applicationName,
		String reason,
		int    interval,
		int    offset,
		Throwable cause
	) {
		// Same arguments as above, with the cause kept for chaining.
		super(applicationName, "", reason, interval, 0, offset, cause);
	}
}
