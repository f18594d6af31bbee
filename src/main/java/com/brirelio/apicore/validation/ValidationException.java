/*
 * Common base for this package's validation failures; both constructors only forward to
 * BrirelioException.
 */
package com.brirelio.apicore.validation;

import com.brirelio.apicore.BrirelioException;

public class ValidationException extends BrirelioException
{
    public ValidationException() {}

    public ValidationException(Throwable cause)
    {
        super(cause);
    }
}
