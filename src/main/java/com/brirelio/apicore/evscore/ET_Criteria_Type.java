/*
 * Type-safe enumeration of event-trigger criteria kinds. The constructor is private, so the only
 * instances are the four static constants, and each wraps an int code that intValue returns.
 */
package com.brirelio.apicore.evscore;

public class ET_Criteria_Type {
    
    public static final int ET_CRITERIA_TYPE_STATE_MEMBERSHIP       = 0;
    public static final int ET_CRITERIA_TYPE_SEGMENT_MEMBERSHIP     = 1;
    public static final int ET_CRITERIA_TYPE_ANY_CRITERIA           = 2;
    public static final int ET_CRITERIA_TYPE_BOOLEAN_CRITERIA       = 3;

    private int _value;
    
    private ET_Criteria_Type(int value) {
        
        _value = value;
        
    }

    public boolean equals(Object object) {

        if(object == null) {
            
            return false;
            
        } else {
            
            // Equal when the class names match and the int codes match; for example,
            // STATE_MEMBERSHIP equals any instance whose value is 0. Because class names are
            // compared rather than classes, a same-named class from another loader also matches.
            return (object.getClass().getName().equals(this.getClass().getName()) && _value == ((ET_Criteria_Type)object)._value);
            
        }
        
    }

    public int intValue() {

        return _value;

    }
    
    /**
     * Each constant pairs with the int code of the same name, so intValue on this constant returns
     * 0.
     */
    public static final ET_Criteria_Type STATE_MEMBERSHIP   = 
        new ET_Criteria_Type(ET_CRITERIA_TYPE_STATE_MEMBERSHIP);
    
    public static final ET_Criteria_Type SEGMENT_MEMBERSHIP = 
        new ET_Criteria_Type(ET_CRITERIA_TYPE_SEGMENT_MEMBERSHIP);

    public static final ET_Criteria_Type ANY_CRITERIA       = 
        new ET_Criteria_Type(ET_CRITERIA_TYPE_ANY_CRITERIA);

    public static final ET_Criteria_Type BOOLEAN_CRITERIA   = 
        new ET_Criteria_Type(ET_CRITERIA_TYPE_BOOLEAN_CRITERIA);
    
}
