/*
 * Abstract base for variable-definition errors that also record a behavior object name. The parent
 * first takes the application, data model and variable names, and this class then stores the
 * object name. Being abstract, it is raised only through subclasses. The trend-variable error is
 * one such subclass, and it always supplies a fixed constant as the object name. Both constructors
 * set the name, and one also chains a cause.
 */
package com.brirelio.adc.datamodel;

public abstract class InvalidBehaviorObjectVariableDefinitionException
    extends InvalidVariableDefinitionException
{
  public String _behaviorObjectName;

  public InvalidBehaviorObjectVariableDefinitionException(String applicationName,
                                                          String dataModelName,
                                                          String variableName,
                                                          String behaviorObjectName)
  {
    super(applicationName, dataModelName, variableName);
    _behaviorObjectName = behaviorObjectName;
  }

  public InvalidBehaviorObjectVariableDefinitionException(String applicationName,
                                                          String dataModelName,
                                                          String variableName,
                                                          String behaviorObjectName,
                                                          Throwable cause)
  {
    super(applicationName, dataModelName, variableName, cause);
    _behaviorObjectName = behaviorObjectName;
  }

  public String getBehaviorObjectName()
  {
    return _behaviorObjectName;
  }
}
