/*
 * Query exception that keeps the segment group name with the message for getSegmentGroupName to
 * return.
 */
package com.brirelio.ltapi;

public class SegmentGroupNotDefinedException extends QueryException {

	private String _segmentGroupName;
	
	public SegmentGroupNotDefinedException(String segmentGroupName, String message) {
		super(message);
		_segmentGroupName = segmentGroupName;
	}

	public String getSegmentGroupName() {
		return _segmentGroupName;
	}
}
