package com.brirelio.apicore.evscore;

import java.util.Collection;

/**
 * What a key is depends on the scope: a String name in a named scope, an Integer position in an
 * ordered scope.
 */
public interface Scope
{
    public String getName();
    
    /**
     * Implementations also set the element's scope to this scope.
     */
    public void addReferenceElement( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException;
    
    /**
     * Returns null when nothing matches the key.
     */
    public ReferenceElement findReferenceElement( Object key );
    
    /**
     *  Get a ReferenceElement associated with the given key.
     *  @param key A String representation of a NamedObject key
     *  or an Integer for the position of an object in an ordered scope.
     *  @throws ItemNotFoundException if the ReferenceElement cannot be found.
     */
    public ReferenceElement getReferenceElement( Object key )
        throws ItemNotFoundException;
    
    public void removeReferenceElement( Object key )
        throws ItemNotFoundException;

    /**
     * Validates a key without changing anything, so multi-step changes can check every step before
     * starting.
     */
    public void checkAdd( Object key )
        throws ItemAlreadyDefinedException;

    public void checkRemove( Object key )
        throws ItemNotFoundException;

    public int getNumberOfElements();
    
    public boolean elementExists( ReferenceElement referenceElement );
    
    /**
     *  Clear the links of the entities in this scope and remove them
     *  from this scope.
     */
    public void clearUnreferenced();
    
    /**
     *  Clear all links of all entities in this scope.
     */
    public void clearLinksAll();
    
    /**
     *  Remove all entities from this scope.
     */
    public void clearAll();

    /**
     * Each element is removed from this scope before it is added to the target.
     */
    public void moveToScope( Scope scope )
        throws ItemAlreadyDefinedException;

    /**
     * A read-only view of the elements.
     */
    public Collection getReferenceElements();
}
