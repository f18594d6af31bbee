/*
 * Named object that describes an event trigger as a criteria type with its value string plus a
 * filter type with its value string. The setters replace each type together with its value, so a
 * type is never left paired with a stale value.
 */
package com.brirelio.apicore.evscore;

public class EventTriggerInfo extends BasicNamedObject {
	
	public EventTriggerInfo(Object userData, String name, ET_Criteria_Type etc, String criteriaValue, ET_Filter_Type etf, String filterValue) {
		
		super(userData, name);
		_etc = etc;
		_criteriaValue = criteriaValue;
		_etf = etf;
		_filterValue = filterValue;

	}
	
	public ET_Criteria_Type getETCriteria() {
		
		return _etc;
		
	}
	
	public String getETCriteriaValue() {
		
		return _criteriaValue;
		
	}
	
	public ET_Filter_Type getETFilter() {
		
		return _etf;
		
	}
	
	public String getETFilterValue() {
		
		return _filterValue;
		
	}
    
	public void setETCriteria(ET_Criteria_Type etc, String criteriaValue) {
		
		_etc = etc;
        _criteriaValue = criteriaValue;
        
	}
    
    public void setETFilter(ET_Filter_Type etf, String filterValue) {
        
        _etf = etf;
        _filterValue = filterValue;
        
    }
	
	public boolean hasBooleanExpressions() {
		
		// Identity comparison works here because the only ET_Criteria_Type instances are its
		// static constants; a null criteria returns false.
		return (_etc == ET_Criteria_Type.BOOLEAN_CRITERIA);
		
	}

	private ET_Criteria_Type _etc;
	private String _criteriaValue;
	private ET_Filter_Type _etf;
	private String _filterValue;
	
}
