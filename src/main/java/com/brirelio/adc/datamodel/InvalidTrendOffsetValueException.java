/*
 * Trend-variable error with no state of its own. The shorter parent constructors it calls leave
 * interval, period and offset at zero.
 */
package com.brirelio.adc.datamodel;

public class InvalidTrendOffsetValueException extends InvalidTrendVariableDefinitionException
{
  public InvalidTrendOffsetValueException(String applicationName, String dataModelName, String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidTrendOffsetValueException(String applicationName, String dataModelName, String variableName,
                                          Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
