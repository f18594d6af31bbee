/*
 * Trend-variable error that adds no state. Both constructors use the parent's shorter forms, so
 * its interval, period and offset always read zero.
 */
package com.brirelio.adc.datamodel;

public class InvalidTrendMaxTimeSeriesPointsException extends InvalidTrendVariableDefinitionException
{
  public InvalidTrendMaxTimeSeriesPointsException(String applicationName, String dataModelName,
                                                   String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidTrendMaxTimeSeriesPointsException(String applicationName, String dataModelName,
                                                  String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
