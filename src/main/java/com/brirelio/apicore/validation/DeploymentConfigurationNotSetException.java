/*
 * Raised when no deployment XML is available for an application; Validation throws it when its
 * deployment argument is null, storing the application name.
 */
package com.brirelio.apicore.validation;

public class DeploymentConfigurationNotSetException extends ValidationException
{
    public DeploymentConfigurationNotSetException(String applicationName)
    {
        _applicationName = applicationName;
    }

    public DeploymentConfigurationNotSetException(String applicationName, Throwable cause)
    {
        super(cause);
        _applicationName = applicationName;
    }

    public String _applicationName;

}
