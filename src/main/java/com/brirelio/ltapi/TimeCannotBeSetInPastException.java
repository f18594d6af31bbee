/*
 * Checked exception that keeps both the current and the proposed time with the message, so a
 * caller can compare them after catching it.
 */
package com.brirelio.ltapi;

import java.util.Date;

public class TimeCannotBeSetInPastException extends LtException
{
	private Date _currentTime;
	private Date _proposedTime;
	
	public TimeCannotBeSetInPastException(Date currentTime, Date proposedTime, String message)
	{
		super(message);
		_currentTime = currentTime;
		_proposedTime = proposedTime;
	}
	
	public Date getCurrentTime()
	{
		return _currentTime;
	}
	public Date getProposedTime()
		{
			return _proposedTime;
		}
}
