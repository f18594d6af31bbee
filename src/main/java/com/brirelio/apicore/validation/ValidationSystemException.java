/*
 * Wraps system-level failures; Validation raises it on XML parse errors in dependency checks,
 * putting the calling method's name in _message.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.BrirelioSystemException;

public class ValidationSystemException extends BrirelioSystemException
{
    public ValidationSystemException(String message)
    {
        _message = message;
    }

    public ValidationSystemException(String message, Throwable cause)
    {
        super(cause);
        _message = message;
    }

    public String _message;
}
