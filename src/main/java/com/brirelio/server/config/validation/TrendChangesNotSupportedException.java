package com.brirelio.server.config.validation;

import com.brirelio.adc.InvalidApplicationException;

/**
 * Custom Exception that is reported when trend configuration changes are included in the application.
 */
public class TrendChangesNotSupportedException extends InvalidApplicationException
{
    public TrendChangesNotSupportedException(String applicationName, String trendVariableName)
    {
        // The detail text is passed empty. The trend variable name is kept only in the field
        // below, which callers must read for it.
        super(applicationName, "");
        _trendVariableName = trendVariableName;
    }

    public TrendChangesNotSupportedException(String applicationName, String trendVariableName, Throwable ex)
    {
        super(applicationName, "", ex);
        _trendVariableName = trendVariableName;
    }

    public String _trendVariableName;
}
