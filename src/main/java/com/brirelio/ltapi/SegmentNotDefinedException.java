/*
 * Query exception that keeps the segment name with the message, returned by getSegmentName.
 */
package com.brirelio.ltapi;

public class SegmentNotDefinedException extends QueryException {

	private String _segmentName;
	
	public SegmentNotDefinedException(String segmentName, String message) {
		super(message);
		_segmentName = segmentName;
	}

	public String getSegmentName() {
		return _segmentName;
	}
}
