/*
 * Wraps an engine-layer throwable as a controller exception with an empty message, returning the
 * wrapped throwable from getCause.
 */
package com.brirelio.ltapi.engineharness;

import com.brirelio.ltapi.controller.LtControllerException;

public class LtEngineException extends LtControllerException
{
    private Throwable _cause = null;

    public LtEngineException(Throwable _cause)
    {
        super("");
        this._cause = _cause;
    }

    public Throwable getCause()
    {
        return _cause;
    }
}
