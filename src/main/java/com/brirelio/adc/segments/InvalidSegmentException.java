package com.brirelio.adc.segments;

import com.brirelio.adc.InvalidApplicationException;

/**
 * Thrown when a validation failure occurs regarding a segment definition
 *
 */
public class InvalidSegmentException extends InvalidApplicationException {

    /**
     * The segment name is kept in this class, not passed up, so it is read only through
     * getSegmentName.
     */
    public InvalidSegmentException(String applicationName, String reason, String segmentName) {
        super(applicationName, reason);
        _segmentName = segmentName;
    }

    public InvalidSegmentException(String applicationName, String reason, String segmentName, Throwable cause) {
        super(applicationName, reason, cause);
        _segmentName = segmentName;
    }

    /**
     * Return the segment name associated with this exception
     *
     * @return String representing the segment name
     */
    public String getSegmentName() {
        return _segmentName;
    }

    /**
     * Holds whatever the constructors were given, null included.
     */
    public String _segmentName = null;
}
