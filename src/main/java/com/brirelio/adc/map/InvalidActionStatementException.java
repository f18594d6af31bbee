/*
 * Transition error that also records an int position, matching the position parameters
 * ActionStatementManager uses. The transition name, the detail text and an optional cause go to
 * InvalidTransitionException.
 */
package com.brirelio.adc.map;

public class InvalidActionStatementException extends InvalidTransitionException
{
    // ~ Instance/static variables ==============================================

    public int _position;

    // ~ Constructors ===========================================================

    public InvalidActionStatementException
        (String message, String detailedMessage, String transitionName,
         int position)
    {
        super (message, detailedMessage, transitionName);
        _position = position;
    }

    public InvalidActionStatementException
        (String message, String detailedMessage, String transitionName,
         int position, Throwable cause)
    {
        super (message, detailedMessage, transitionName, cause);
        _position = position;
    }

    // ~ Methods ================================================================

    public int getPosition ()
    {
        return _position;
    }
}
