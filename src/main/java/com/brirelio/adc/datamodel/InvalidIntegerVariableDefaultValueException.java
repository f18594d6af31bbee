package com.brirelio.adc.datamodel;

/**
 * Reports a bad default for an integer variable. Only names are carried, not the value that
 * failed.
 */
public class InvalidIntegerVariableDefaultValueException extends InvalidVariableDefinitionException
{
  public InvalidIntegerVariableDefaultValueException(String applicationName, String dataModelName,
                                                     String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidIntegerVariableDefaultValueException(String applicationName, String dataModelName,
                                                     String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
