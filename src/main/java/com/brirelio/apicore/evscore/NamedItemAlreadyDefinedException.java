/*
 * Duplicate-name exception; getName casts the stored key back to String, which holds because this
 * constructor accepts only a String.
 */
package com.brirelio.apicore.evscore;

public class NamedItemAlreadyDefinedException extends ItemAlreadyDefinedException {

    public NamedItemAlreadyDefinedException(String name) {
        
        super(name);
        
    }

    public String getName() {
        
        return (String)getKey();
    
    }
    
}
