/*
 * Carries validation conflicts for an application XML as an apicore invalid-application exception,
 * adding the given details context first and then handing the XML to the inherited
 * addApplicationContext.
 */
package com.brirelio.server.config.validation;

import com.brirelio.apicore.DetailsContext;
import com.brirelio.apicore.validation.InvalidApplicationException;

public class ADCApplicationException extends InvalidApplicationException
{
    public ADCApplicationException(String applicationXML, DetailsContext context)
    {
        getContexts().add(context);
        addApplicationContext(applicationXML);
    }

    public ADCApplicationException(String applicationXML,
                                   DetailsContext context,
                                   Throwable ex)
    {
        // The cause must go to the superclass constructor before anything else, so contexts are
        // added only after it.
        super(ex);

        getContexts().add(context);
        addApplicationContext(applicationXML);
    }
}
