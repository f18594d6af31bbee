/*
 * Signals that an updated application changes or resizes its primary key. It passes the
 * application name and an empty string to the superclass and keeps the key variable name in a
 * public field.
 */
package com.brirelio.server.config.validation;

import com.brirelio.adc.InvalidApplicationException;

public class PrimaryKeyChangesNotSupportedException extends InvalidApplicationException
{
    public PrimaryKeyChangesNotSupportedException(String applicationName, String primaryKeyVariableName)
    {
        super(applicationName, "");
        _primaryKeyVariableName = primaryKeyVariableName;
    }

    public PrimaryKeyChangesNotSupportedException(String applicationName, String primaryKeyVariableName, Throwable ex)
    {
        super(applicationName, "", ex);
        _primaryKeyVariableName = primaryKeyVariableName;
    }

    public String _primaryKeyVariableName;
}
