package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.xml.ExtendedISO8601DateTimeFormat;

import java.util.Date;

/**
 * Set-time message: the Date is formatted once, at construction, as an extended ISO 8601 string.
 */
public class LifeTimeSetApplicationTimeMessage extends LifeTimeApplicationOperationMessage {
	/**
	 * Only the formatted text is kept; later changes to the Date passed in are not seen.
	 */
	public String _dateTime;
	
	public LifeTimeSetApplicationTimeMessage(String applicationName, Date dateTime) {
		super(applicationName);
		ExtendedISO8601DateTimeFormat formatter = new ExtendedISO8601DateTimeFormat();
		_dateTime = formatter.format(dateTime);
	}

}
