/*
 * Reports that an application XML cannot replace a running application. It carries the conflict
 * details context followed by a context named "application" that holds the XML. Both constructors
 * add the details before the XML, and the three-argument form also records the underlying cause.
 */
package com.brirelio.server.config.validation;

import com.brirelio.apicore.ContextAdapter;
import com.brirelio.apicore.DetailsContext;
import com.brirelio.apicore.validation.InvalidApplicationForUpdateException;

public class ADCApplicationUpdateException
        extends InvalidApplicationForUpdateException
{
    public ADCApplicationUpdateException(String applicationXML, DetailsContext context)
    {
        getContexts().add(context);
        addApplicationContext(applicationXML);
    }

    public ADCApplicationUpdateException(String applicationXML,
                                         DetailsContext context,
                                         Throwable ex)
    {
        super(ex);

        getContexts().add(context);
        addApplicationContext(applicationXML);
    }

    protected void addApplicationContext(String applicationXML)
    {
        // The fixed key "application" lets readers of the contexts find the offending XML apart
        // from the conflict details.
        getContexts().add(new ContextAdapter("application", applicationXML));
    }
}
