/*
 * Not-found exception keyed by a boxed Integer position, so its message is that number.
 */
package com.brirelio.apicore.evscore;

public class ItemNotFoundInPositionException extends ItemNotFoundException {

    public ItemNotFoundInPositionException(int position) {

        super(new Integer(position));
        
    }
    
}
