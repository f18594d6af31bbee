package com.brirelio.apicore.evscore;

/**
 *  A ReferenceElement at a certain position in a list of elements.
 */
public interface OrderedObject
{
    /**
     *  Get the position of this element in its scope.
     */
    public int getPosition();
    
    /**
     *  Set the position of this element in its scope.
     */
    public void setPosition( int position );
}
