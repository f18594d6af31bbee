/*
 * Validation failure for platform definitions XML, recorded under the "platformDefinitions"
 * context key; Validation supplies the raw XML and the parse exception as cause.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.ContextAdapter;

public class InvalidPlatformDefinitionsException extends ValidationException
{
    public InvalidPlatformDefinitionsException(String platformDefinitions)
    {
        getContexts().add(new ContextAdapter("platformDefinitions", platformDefinitions));
    }

    public InvalidPlatformDefinitionsException(String platformDefinitions, Throwable cause)
    {
        super(cause);
        getContexts().add(new ContextAdapter("platformDefinitions", platformDefinitions));
    }
}
