/*
 * Declares criteria that carry a membership change (enter or exit), whose setter may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

public interface MembershipCriteria extends Criteria {
    MembershipChangeTypes getMembershipChange();

    void setMembershipChange(MembershipChangeTypes membershipChange) throws InvalidApplicationException;
}
