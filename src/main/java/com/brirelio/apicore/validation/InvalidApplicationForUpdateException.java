/*
 * Collects the differences found when an application update is checked. Each one goes as a detail
 * into a single details context named "ApplicationUpdateDetails".
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.DetailsContext;
import com.brirelio.apicore.BrirelioException;

public class InvalidApplicationForUpdateException extends ValidationException
{
    public InvalidApplicationForUpdateException()  {}

    public InvalidApplicationForUpdateException(Throwable cause) {    super(cause);
    }

    /**
     * Adds a detail; the details context is added to the exception on the first call.
     */
    public void addDetail(BrirelioException e)
    {
        // The context is created and registered only on the first addDetail call, so an exception
        // with no details carries no details context.
        if (_details == null)
        {
            _details = new DetailsContext(DETAILS_CONTEXT_NAME);
            getContexts().add(_details);
        }
        _details.addDetail(e);
    }


    private DetailsContext _details = null;
    private static final String DETAILS_CONTEXT_NAME = "ApplicationUpdateDetails";
}
