/*
 * Raised when an application's event trigger has no queue mapping in the deployment: none under
 * its own name, none for its group, and no default queue definition. It keeps the trigger and
 * group names alongside the inherited application and deployment contexts; the group name is null
 * for an ungrouped trigger.
 */
package com.brirelio.apicore.validation;

public class MissingEventTriggerRequirementMappingException extends ApplicationDeploymentDependenciesException
{
    public MissingEventTriggerRequirementMappingException(String application, String deployment,
                                                             String requirementName, String groupName)
    {
        super(application, deployment);
        _requirementName = requirementName;
        _groupName = groupName;
    }

    public MissingEventTriggerRequirementMappingException(String application, String deployment,
                                                             String requirementName, String groupName, Throwable cause)
    {
        super(application, deployment, cause);
        _requirementName = requirementName;
        _groupName = groupName;
    }

    public String _requirementName;
    public String _groupName;

}
