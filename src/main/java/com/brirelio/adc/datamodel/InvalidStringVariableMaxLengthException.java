/*
 * Variable-definition error adding nothing beyond its type. Both constructors pass the
 * application, data model and variable names up, one together with a cause.
 */
package com.brirelio.adc.datamodel;

public class InvalidStringVariableMaxLengthException extends InvalidVariableDefinitionException
{
  public InvalidStringVariableMaxLengthException(String applicationName, String dataModelName,
                                                 String variableName)
  {
    super(applicationName, dataModelName, variableName);
  }

  public InvalidStringVariableMaxLengthException(String applicationName, String dataModelName,
                                                 String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
  }
}
