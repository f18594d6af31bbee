package com.brirelio.adc.datamodel;

/**
 * Specified trend variable period is not divisible by the interval.
 */

public class TrendPeriodNotDivisibleByIntervalException extends InvalidTrendVariableDefinitionException {
	/**
	 * Creates a new TrendPeriodNotDivisibleByIntervalException with the specified reason.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 */
	 
	public TrendPeriodNotDivisibleByIntervalException(
		String applicationName,
		String reason,
		int    period,
		int    interval
	) {
		// Example: period 60 with interval 7 leaves 60 % 7 = 4, so this is raised, while interval
		// 15 divides evenly. No offset is taken, so 0 fills the third numeric argument.
		super(applicationName, "", reason, period, interval, 0);
	}

	/**
	 * Creates a new TrendPeriodNotDivisibleByIntervalException with the specified reason
	 * and cause.
	 * 
	 * @param applicationName the name of the application.
	 * @param reason the reason the variable was invalid, should be brief.
	 * @param period the trend variable period.
	 * @param interval the trend variable interval.
	 * @param cause the exception that caused this exception.
	 */
	 
	public TrendPeriodNotDivisibleByIntervalException(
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
