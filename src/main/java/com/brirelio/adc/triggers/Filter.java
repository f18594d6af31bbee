package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCObject;

/**
 * Defines the filter for an event trigger.
 * Each derived interface is responsible for describing the appropriate criteria used 
 * for that Filter criteria.  The filter type tells whether it filters on state, segment
 * or expression.
 *
 */
public interface Filter extends ADCObject {

	/**
	 * Says whether this is a state, segment or expression filter.
	 */
	public FilterTypes getFilterType();
}
