package com.brirelio.apicore.evscore;

/**
 * Abstract duplicate-key exception whose message is key.toString(), so a null key throws
 * NullPointerException during construction.
 */
public abstract class ItemAlreadyDefinedException extends EVSException {

    protected ItemAlreadyDefinedException(Object key) {
        
        super(key.toString());
        _key = key;
        
    }

    public Object getKey() {
        
        return _key;
    
    }
    
    public Object _key;
    
}
