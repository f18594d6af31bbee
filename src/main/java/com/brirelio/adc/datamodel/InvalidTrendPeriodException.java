/*
 * Trend-variable error adding nothing beyond its type. Interval, period and offset remain zero
 * because only the shorter parent constructors are used.
 */
package com.brirelio.adc.datamodel;

public class InvalidTrendPeriodException extends InvalidTrendVariableDefinitionException
{
  public InvalidTrendPeriodException(String applicationName, String dataModelName, String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidTrendPeriodException(String applicationName, String dataModelName, String variableName,
                                     Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
