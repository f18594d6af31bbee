/*
 * Raised when a deployment refers to a queue definition name the platform definitions do not
 * declare, whether from a trigger mapping, a group mapping, or the default or batch-control
 * definition.
 */
package com.brirelio.apicore.validation;

public class UndefinedQueueMappingException extends DeploymentPlatformDependenciesException
{
    public UndefinedQueueMappingException(String deployment, String platformDefinitions, String queueDefinitionName)
    {
        super(deployment, platformDefinitions);
        _queueDefinitionName = queueDefinitionName;
    }

    public UndefinedQueueMappingException(String deployment, String platformDefinitions,
                                             String queueDefinitionName, Throwable cause)
    {
        super(deployment, platformDefinitions, cause);
        _queueDefinitionName = queueDefinitionName;
    }

    public String _queueDefinitionName;
}
