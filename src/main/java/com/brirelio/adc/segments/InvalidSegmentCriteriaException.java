package com.brirelio.adc.segments;

/**
 * Indicates that a segment definition's criteria is not valid
 *
 */
public class InvalidSegmentCriteriaException extends InvalidSegmentException {

    /**
     * Create new segment criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the segment is invalid
     * @param segmentName the segment name
     */
    public InvalidSegmentCriteriaException(String applicationName, String reason, String segmentName) {
        // Same application name, reason and segment name as the parent; only the exception type
        // marks the failure as one in the segment's criteria.
        super(applicationName, reason, segmentName);
    }

    /**
     * Create new segment criteria exception
     *
     * @param applicationName the application name
     * @param reason the reason the segment is invalid
     * @param segmentName the segment name
     * @param cause another exception which caused this validation exception
     */
    public InvalidSegmentCriteriaException(String applicationName, String reason, String segmentName, Throwable cause) {
        // Same as above, but keeps the cause so the underlying failure stays in the chain.
        super(applicationName, reason, segmentName, cause);
    }
}
