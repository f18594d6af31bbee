/*
 * Validation failure for an application document. The public constructors record the application
 * under the "application" context key, while the protected ones skip it, leaving subclasses to add
 * it through addApplicationContext.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.ContextAdapter;

public class InvalidApplicationException extends ValidationException
{
    public InvalidApplicationException(String application)
    {
        addApplicationContext(application);
    }

    public InvalidApplicationException(String application, Throwable cause)
    {
        super(cause);
        addApplicationContext(application);
    }

    protected InvalidApplicationException() {}

    protected InvalidApplicationException(Throwable cause)
    {
        super(cause);
    }

    protected void addApplicationContext(String application)
    {
        getContexts().add(new ContextAdapter("application", application));
    }
}
