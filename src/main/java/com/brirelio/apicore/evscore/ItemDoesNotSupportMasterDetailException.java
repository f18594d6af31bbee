package com.brirelio.apicore.evscore;

/**
 * Exception that names an item; the name serves both as the exception message and as the value
 * returned by getName.
 */
public class ItemDoesNotSupportMasterDetailException extends EVSException {

    public ItemDoesNotSupportMasterDetailException(String name) {
        
        super(name);
        _name = name;
        
    }

    public String getName() {
        
        return _name;
    
    }
    
    private String _name;
    
}
