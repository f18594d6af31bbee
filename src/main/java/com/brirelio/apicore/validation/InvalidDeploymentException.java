/*
 * Validation failure for a deployment document, recorded under the "deployment" context key;
 * Validation passes the raw deployment XML and, on a parse error, that error as cause.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.ContextAdapter;

public class InvalidDeploymentException extends ValidationException
{
    public InvalidDeploymentException(String deployment)
    {
        getContexts().add(new ContextAdapter("deployment", deployment));
    }

    public InvalidDeploymentException(String deployment, Throwable cause)
    {
        super(cause);
        getContexts().add(new ContextAdapter("deployment", deployment));
    }
}
