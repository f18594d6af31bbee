/*
 * Application error tied to one variable. The variable name is kept here, while the application
 * and data model names, with an optional cause, go to InvalidApplicationException. The
 * default-value, length and behavior-object variable errors all extend it.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public class InvalidVariableDefinitionException extends InvalidApplicationException
{
  public String _variableName;

  public InvalidVariableDefinitionException(String applicationName, String dataModelName, String variableName)
  {
    super(applicationName, dataModelName);
    _variableName = variableName;
  }

  public InvalidVariableDefinitionException(String applicationName, String dataModelName, String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, cause);
    _variableName = variableName;
  }

  public String getVariableName()
  {
    return _variableName;
  }
}
