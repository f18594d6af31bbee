package com.brirelio.ltapi;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * This interface represents the elements of the query result returned when a
 * single customer is queried as an entity.
 */

public interface LtCustomerQueryResult extends Serializable
{
	/**
	 * Extends Serializable, so every implementation must also be serializable.
	 */
	public Collection getSegmentNames();
	public List getOutputVariableNames();
	public List getOutputVariableValues();
}
