/*
 * Raised when a deployment keeps an enabled event-trigger mapping whose name matches no event
 * trigger in the application; the unmatched name is stored alongside the inherited application and
 * deployment contexts.
 */
package com.brirelio.apicore.validation;

public class UndefinedEventTriggerRequirementMappingException extends ApplicationDeploymentDependenciesException
{
    public UndefinedEventTriggerRequirementMappingException(String application, String deployment, String eventTriggerName)
    {
        super(application, deployment);
        _eventTriggerName = eventTriggerName;
    }

    public UndefinedEventTriggerRequirementMappingException(String application, String deployment,
                                                               String eventTriggerName, Throwable cause)
    {
        super(application, deployment, cause);
        _eventTriggerName = eventTriggerName;
    }

    public String _eventTriggerName;
}
