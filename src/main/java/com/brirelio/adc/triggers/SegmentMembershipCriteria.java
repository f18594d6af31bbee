/*
 * Extends membership criteria with a string segment reference; its setter may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

public interface SegmentMembershipCriteria extends MembershipCriteria {
    String getSegmentRef();

    void setSegmentRef(String segmentRef) throws InvalidApplicationException;
}
