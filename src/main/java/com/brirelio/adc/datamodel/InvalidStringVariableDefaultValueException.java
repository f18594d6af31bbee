/*
 * Variable-definition error with no state of its own. Both constructors forward the application,
 * data model and variable names, one adding a cause, so only its type sets it apart.
 */
package com.brirelio.adc.datamodel;

public class InvalidStringVariableDefaultValueException extends InvalidVariableDefinitionException
{
  public InvalidStringVariableDefaultValueException(String applicationName, String dataModelName,
                                                    String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidStringVariableDefaultValueException(String applicationName, String dataModelName,
                                                    String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
