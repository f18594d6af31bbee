/*
 * Declares a filter that holds a state reference as a string; setting it may throw
 * InvalidApplicationException.
 */
package com.brirelio.adc.triggers;

import com.brirelio.adc.InvalidApplicationException;

public interface StateFilter extends Filter {
    void setFilterState(String stateRef) throws InvalidApplicationException;

    String getFilterState();
}
