/*
 * Failure for a deployment and platform-definitions pair. Each constructor appends ContextAdapter
 * entries keyed "deployment" and "platformDefinitions" to the inherited contexts; the cause
 * variant passes the cause up first.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.ContextAdapter;

public class DeploymentPlatformDependenciesException extends ValidationException
{
    public DeploymentPlatformDependenciesException(String deployment, String platformDefinitions)
    {
        getContexts().add(new ContextAdapter("deployment", deployment));
        getContexts().add(new ContextAdapter("platformDefinitions", platformDefinitions));
    }

    public DeploymentPlatformDependenciesException(String deployment, String platformDefinitions, Throwable cause)
    {
        super(cause);
        getContexts().add(new ContextAdapter("deployment", deployment));
        getContexts().add(new ContextAdapter("platformDefinitions", platformDefinitions));
    }
}
