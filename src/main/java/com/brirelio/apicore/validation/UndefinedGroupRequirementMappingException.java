/*
 * Raised when a deployment keeps an enabled group mapping that no event trigger in the application
 * names as its group; the unmatched group name is stored with the inherited contexts.
 */
package com.brirelio.apicore.validation;

public class UndefinedGroupRequirementMappingException extends ApplicationDeploymentDependenciesException
{
    public UndefinedGroupRequirementMappingException(String application, String deployment, String groupName)
    {
        super(application, deployment);
        _groupName = groupName;
    }

    public UndefinedGroupRequirementMappingException(String application, String deployment,
                                                               String groupName, Throwable cause)
    {
        super(application, deployment, cause);
        _groupName = groupName;
    }

    public String _groupName;
}
