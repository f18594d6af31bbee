/*
 * Variable-definition error that adds no state. Both constructors forward the application, data
 * model and variable names, one with a cause, so it is distinguished only by its type.
 */
package com.brirelio.adc.datamodel;

public class InvalidFloatVariableDefaultValueException extends InvalidVariableDefinitionException
{
  public InvalidFloatVariableDefaultValueException(String applicationName, String dataModelName,
                                                   String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidFloatVariableDefaultValueException(String applicationName, String dataModelName,
                                                   String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
