/*
 * Script error that adds the name of the variable involved to the application and data model names
 * held by its parent. Both constructors store the name, and one of them also chains a cause.
 */
package com.brirelio.adc;

public class VariableIsReadOnlyException extends InvalidLtScriptException
{
  public String _variableName;

  public VariableIsReadOnlyException(String applicationName, String dataModelName,
                                     String variableName)
  {
    super(applicationName, dataModelName);
    _variableName = variableName;
  }

  public VariableIsReadOnlyException(String applicationName, String dataModelName,
                                     String variableName, Throwable cause)
  {
    super(applicationName, dataModelName, cause);
    _variableName = variableName;
  }

  public String getVariableName()
  {
    return _variableName;
  }
}
