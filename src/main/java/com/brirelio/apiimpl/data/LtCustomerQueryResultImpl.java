/*
 * Holds a single-customer query result filled in through setters; getters hand back unmodifiable
 * views over the stored collections, so readers cannot change them while the setter's caller still
 * can.
 */
package com.brirelio.apiimpl.data;

import com.brirelio.ltapi.LtCustomerQueryResult;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class LtCustomerQueryResultImpl implements LtCustomerQueryResult
{
	private Collection mSegmentNames;
	private Vector mOutputVariableValues;
	private Vector mOutputVariableNames;
	
	/**
	 * Call only after setSegmentNames, since wrapping a null field makes this throw
	 * NullPointerException.
	 */
	public Collection getSegmentNames()   
	{										
		return Collections.unmodifiableCollection(mSegmentNames);
	}
	public void setSegmentNames (Collection segmentNames)
	{
		mSegmentNames = segmentNames;
	}										
	
	/**
	 * Throws NullPointerException until setOutputVariableValues has stored a vector.
	 */
	public List getOutputVariableValues() 
	{  
		return Collections.unmodifiableList(mOutputVariableValues);
	}
	
	public List getOutputVariableNames() 
	{										
		return Collections.unmodifiableList(mOutputVariableNames);
	}
	public void setOutputVariableNames(Vector outputVariableNames) {
		mOutputVariableNames = outputVariableNames;
	}
	public void setOutputVariableValues(Vector outputVariableValues) {
		mOutputVariableValues = outputVariableValues;
	}

}
