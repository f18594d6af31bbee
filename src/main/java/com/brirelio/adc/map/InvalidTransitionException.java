/*
 * Root of the transition errors: an InvalidApplicationException that carries the transition's
 * name. The from-state, to-state, rule, action-statement, same-state and not-set errors all extend
 * it.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;

public class InvalidTransitionException extends InvalidApplicationException
{
    // ~ Instance/static variables ==============================================

    public String _transitionName;

    // ~ Constructors ===========================================================

    public InvalidTransitionException (String message, String detailedMessage,
                                       String transitionName)
    {
        // The message and detail text go to InvalidApplicationException; only the transition name
        // is kept at this level.
        super (message, detailedMessage);
        _transitionName = transitionName;
    }

    public InvalidTransitionException (String message, String detailedMessage,
                                       String transitionName, Throwable cause)
    {
        super (message, detailedMessage, cause);
        _transitionName = transitionName;
    }

    // ~ Methods ================================================================

    public String getTransitionName ()
    {
        return _transitionName;
    }
}
