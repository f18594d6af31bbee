/*
 * Trend-variable error that adds no state. Its three-argument constructors leave the parent's
 * interval, period and offset at zero.
 */
package com.brirelio.adc.datamodel;

public class InvalidTrendIntervalException extends InvalidTrendVariableDefinitionException
{
  public InvalidTrendIntervalException(String applicationName, String dataModelName, String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidTrendIntervalException(String applicationName, String dataModelName, String variableName,
                                       Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
