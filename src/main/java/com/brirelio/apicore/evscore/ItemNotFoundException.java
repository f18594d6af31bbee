package com.brirelio.apicore.evscore;

/**
 * Abstract lookup-failure exception whose message is key.toString(); the key remains available
 * through getKey.
 */
public abstract class ItemNotFoundException extends EVSException {

    protected ItemNotFoundException(Object key) {
        
        super(key.toString());
        _key = key;
        
    }

    public Object getKey() {
        
        return _key;
    
    }
    
    public Object _key;
    
}
