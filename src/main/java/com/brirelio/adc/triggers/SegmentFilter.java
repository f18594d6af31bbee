/*
 * Declares a filter that holds a segment reference as a string; setting it may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

public interface SegmentFilter extends Filter {
    void setFilterSegment(String segmentRef) throws InvalidApplicationException;

    String getFilterSegment();
}
