/*
 * Exception for an application and deployment pair that fails a dependency check. Each constructor
 * appends two ContextAdapter entries, keyed "application" and "deployment", to the inherited
 * contexts; the cause variant first passes the cause to the superclass.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.ContextAdapter;

public class ApplicationDeploymentDependenciesException extends ValidationException
{
    public ApplicationDeploymentDependenciesException(String application, String deployment)
    {
        getContexts().add(new ContextAdapter("application", application));
        getContexts().add(new ContextAdapter("deployment", deployment));
    }

    public ApplicationDeploymentDependenciesException(String application, String deployment, Throwable cause)
    {
        super(cause);
        getContexts().add(new ContextAdapter("application", application));
        getContexts().add(new ContextAdapter("deployment", deployment));
    }
}
