/*
 * An exception that carries the source value that failed to parse and its source type, with an
 * optional underlying cause.
 */
package com.brirelio.apicore.xml;

import com.brirelio.apicore.BrirelioException;

/**
 * An Exception that records information about an error parsing XML.
 */

public class XMLParsingException extends BrirelioException {
	/**
	 * Public as well as returned by the getters, so callers may also change it.
	 */
	public String mSourceValue;
	public String mSourceType;
	
	public XMLParsingException(String sourcevalue, String sourcetype) {
		super();
		mSourceValue = sourcevalue;
		mSourceType = sourcetype;
	}
	
	public XMLParsingException(String sourcevalue, String sourcetype, Throwable t) {
		// Hands the cause to the superclass constructor.
		super(t);
		mSourceValue = sourcevalue;
		mSourceType = sourcetype;	
	}
	
	public String getSourceValue() {
		return mSourceValue;
	}
	
	public String getSourceType() {
		return mSourceType;
	}
	
}
