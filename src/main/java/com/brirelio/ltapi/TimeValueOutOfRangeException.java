/*
 * Checked exception that stores the rejected Date beside the message, returned by
 * getInvalidTimeValue.
 */
package com.brirelio.ltapi;

import java.util.Date;

public class TimeValueOutOfRangeException extends LtException
{
	private Date _invalidTimeValue;
	
	public TimeValueOutOfRangeException(Date invalidTimeValue, String message)
	{
		super(message);
		_invalidTimeValue = invalidTimeValue;
	}
	
	public Date getInvalidTimeValue()
	{
		return _invalidTimeValue;
	}
}
