/*
 * Type-safe enumeration of event-trigger filter kinds. The constructor is private, so the only
 * instances are the four static constants, and each wraps an int code that intValue returns.
 */
package com.brirelio.apicore.evscore;

public class ET_Filter_Type {
    
    public static final int ET_FILTER_TYPE_NONE                     = 0;
    public static final int ET_FILTER_TYPE_STATE_MEMBERSHIP         = 1;
    public static final int ET_FILTER_TYPE_SEGMENT_MEMBERSHIP       = 2;
    public static final int ET_FILTER_TYPE_LTSCRIPT                 = 3;

    private int _value;
    
    private ET_Filter_Type(int value) {
        
        _value = value;
        
    }

    public boolean equals(Object object) {
        
        if(object == null) {
            
            return false;
            
        } else {
            
            // Equal when the class names match and the int codes match; for example, NONE equals
            // any instance whose value is 0. Because class names are compared rather than classes,
            // a same-named class from another loader also matches.
            return (object.getClass().getName().equals(this.getClass().getName()) && _value == ((ET_Filter_Type)object)._value);
            
        }
        
    }
    
    public int intValue() {
        
        return _value;
        
    }
    
    /**
     * NONE carries code 0 and LTSCRIPT carries code 3, matching the int constants above.
     */
    public static final ET_Filter_Type NONE                 = 
        new ET_Filter_Type(ET_FILTER_TYPE_NONE);

    public static final ET_Filter_Type STATE_MEMBERSHIP     = 
        new ET_Filter_Type(ET_FILTER_TYPE_STATE_MEMBERSHIP);

    public static final ET_Filter_Type SEGMENT_MEMBERSHIP   = 
        new ET_Filter_Type(ET_FILTER_TYPE_SEGMENT_MEMBERSHIP);

    public static final ET_Filter_Type LTSCRIPT             = 
        new ET_Filter_Type(ET_FILTER_TYPE_LTSCRIPT);
    
}
