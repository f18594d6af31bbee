package com.brirelio.adc.triggers;

import com.brirelio.adc.ADCObject;

/**
 * Defines the criteria for an event trigger definition. There are several types
 * of criteria that can be defined for an event trigger definition. The criteria
 * type will be indicated using a type string.  The type will indicate
 * the interpretation. Each derived interface is
 * responsible for describing the resources that are available for implementing
 * the criteria.
 *
 */
public interface Criteria extends ADCObject {

	/**
	 * The returned type decides how this criteria is to be read; EventTriggerCriteriaTypes lists
	 * the allowed values.
	 */
	public EventTriggerCriteriaTypes getType();
}
