/*
 * Root of the state errors here: an InvalidApplicationException that also keeps a state name, read
 * back with getStateName. Submap, entry-state and no-inbound-transition errors all inherit this
 * field.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;

public class InvalidStateException extends InvalidApplicationException
{
	// ~ Instance/static variables ==============================================

	public String _stateName;

	// ~ Constructors ===========================================================

	public InvalidStateException (String message, String appErrorMessage,
		String stateName)
	{

		super (message, appErrorMessage);
		_stateName = stateName;

	}

	public InvalidStateException (String message, String appErrorMessage,
		String stateName, Throwable cause)
	{
		super (message, appErrorMessage, cause);
		_stateName = stateName;
	}

	// ~ Methods ================================================================

	public String getStateName ()
	{
		return _stateName;
	}
}
