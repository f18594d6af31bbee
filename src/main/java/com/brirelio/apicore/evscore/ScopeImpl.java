package com.brirelio.apicore.evscore;

/**
 * <p>Description: Abstract base class for a scope.</p>
 */
public abstract class ScopeImpl
    implements Scope
{
    /**
     *  Construct a ScopeImpl with the given name.
     *  @param name The name of the scope.
     */
    public ScopeImpl( String name )
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public abstract void addReferenceElement( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException;

    public abstract ReferenceElement findReferenceElement( Object key );

    public abstract void removeReferenceElement( Object key )
        throws ItemNotFoundException;

    public abstract void checkAdd( Object key )
        throws ItemAlreadyDefinedException;

    public abstract void checkRemove( Object key )
        throws ItemNotFoundException;

    public abstract int getNumberOfElements();

    public abstract boolean elementExists( ReferenceElement referenceElement );

    public ReferenceElement getReferenceElement( Object key )
        throws ItemNotFoundException
    {
        // checkRemove serves as the existence check: it throws ItemNotFoundException for an absent
        // key, so this method never returns null for a missing key.
        checkRemove( key );
        return findReferenceElement( key );
    }

    public abstract void moveToScope( Scope scope )
        throws ItemAlreadyDefinedException;
    
    // The name of the scope.
    private String _name;
}
