/*
 * Variable-definition error that adds nothing of its own. Both constructors forward the
 * application, data model and variable names, one with a cause, so callers tell it apart only by
 * its type.
 */
package com.brirelio.adc.datamodel;

public class InvalidDateTimeVariableDefaultValueException extends InvalidVariableDefinitionException
{
  public InvalidDateTimeVariableDefaultValueException(String applicationName, String dataModelName,
                                                      String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidDateTimeVariableDefaultValueException(String applicationName, String dataModelName,
                                                      String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
