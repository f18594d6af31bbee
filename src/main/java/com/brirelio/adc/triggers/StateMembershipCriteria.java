/*
 * Extends membership criteria with a string state reference; its setter may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

public interface StateMembershipCriteria extends MembershipCriteria {
    String getStateRef();

    void setStateRef(String stateRef) throws InvalidApplicationException;
}
