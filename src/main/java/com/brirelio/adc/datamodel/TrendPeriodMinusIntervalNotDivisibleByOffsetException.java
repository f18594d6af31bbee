package com.brirelio.adc.datamodel;

/**
 * Specified trend variable period minus interval is not divisible by the offset.
 */

public class TrendPeriodMinusIntervalNotDivisibleByOffsetException extends InvalidTrendVariableDefinitionException {
	/**
	 * Creates a new TrendPeriodMinusIntervalNotDivisibleByOffsetException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 * @param offset the trend variable offset.
	 */
	 
	public TrendPeriodMinusIntervalNotDivisibleByOffsetException(
		String applicationName,
		String reason,
		int    period,
		int    interval,
		int    offset
	) {
		// Example: period 60, interval 10 and offset 7 give 50 % 7 = 1, so this is raised. Offset
		// 5 gives 50 % 5 = 0 and passes. All three values are forwarded.
		super(applicationName, "", reason, period, interval, offset);
	}

	/**
	 * Creates a new TrendPeriodMinusIntervalNotDivisibleByOffsetException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 * @param offset the trend variable offset.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendPeriodMinusIntervalNotDivisibleByOffsetException(
		String applicationName,
		String reason,
		int    period,
		int    interval,
		int    offset,
		Throwable cause
	) {
		// Same arguments as above, with the cause kept for chaining.
		super(applicationName, "", reason, period, interval, offset, cause);
	}
}
