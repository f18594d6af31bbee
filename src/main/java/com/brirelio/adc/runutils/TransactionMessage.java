/*
 * Holds one message's primary key, date and XML body, plus a source and location that only the
 * five-argument constructor sets.
 */
package com.brirelio.adc.runutils;

import java.util.Date;

public class TransactionMessage {

	private String _primaryKey;
	private Date _date;
	private String _xml;

	private String _source;
	private int _location;

	public TransactionMessage(String primaryKey, Date date, String xml, String source, int location) {
		this(primaryKey, date, xml);
		_source = source;
		_location = location;
	}

	public TransactionMessage(String primaryKey, Date date, String xml) {
		_primaryKey = primaryKey;
		_date = date;
		_xml = xml;
	}

	public String getPrimaryKey() {
		return _primaryKey;
	}

	public Date getDate() {
		return _date;
	}

	public String getXml() {
		return _xml;
	}

	public String getSource() {
		return _source;
	}

	public int getLocation() {
		return _location;
	}

	public String toString() {
		// With the three-argument constructor, source prints as null and location as 0, for
		// example "null:0:<xml>".
		return _source + ":" + _location + ":" + getXml();
	}
}
