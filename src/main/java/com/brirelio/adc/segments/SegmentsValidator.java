package com.brirelio.adc.segments;

import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.Validator;

/**
 * Interface which governs the validation of segments and segment definitions at
 * an Application level.
 *
 */
public interface SegmentsValidator extends Validator {

    /**
     * Check a value as a valid segment name. This gives the caller the ability
     * to test a segment name to determine if it is valid before adding
     * into a collection.
     *
     * @param segmentName a segmentName to be check to determine if it is valid
     *        to add to an existing application. Must be non-null and non-zero length.
     * @return boolean true will be returned when the segment name is valid and
     *         false will be returned if the segment name is invalid
     */
    public boolean testAddSegmentName(String segmentName)
        throws InvalidApplicationException;
}
