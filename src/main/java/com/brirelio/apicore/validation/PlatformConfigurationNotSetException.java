/*
 * Raised when platform definitions XML is missing; Validation checks for it before anything else.
 */
package com.brirelio.apicore.validation;

public class PlatformConfigurationNotSetException extends ValidationException
{
    public PlatformConfigurationNotSetException()
    {
    }

    public PlatformConfigurationNotSetException(Throwable cause)
    {
        super(cause);
    }
}
