/*
 * Missing-name exception; getName casts the key back to String, which holds because only a String
 * is stored.
 */
package com.brirelio.apicore.evscore;

public class NamedItemNotFoundException extends ItemNotFoundException {

    public NamedItemNotFoundException(String name) {
        
        super(name);
        
    }

    public String getName() {
        
        return (String)getKey();
    
    }

}
