package com.brirelio.apicore.evscore;

/**
 *  A utility class for implementing the {@link NamedObject} interface.
 *  The name identifies the object uniquely within its scope. When the
 *  object belongs to a {@link NamedObjectScope}, changing its name
 *  re-registers it in that scope under the new name.
 */
public class NamedObjectImpl
    implements NamedObject
{
    /**
     *  Construct a NamedObjectImpl with a name and no Scope.
     *  @param name The name of this element.
     */
    public NamedObjectImpl( String name )
    {
        _name = name;
    }

    /**
     *  Get the name of this element.
     *  @return The name of this element.
     */
    public String getName()
    {
        return _name;
    }

    /**
     *  Set the name of this element.
     *  @param name The name of this element.
     */
    public void setName( String name ) throws ItemAlreadyDefinedException
    {
        // Outside a scope the rename is just a field change. Inside one, the scope indexes the
        // element by name, so the rename must go through the scope to keep that index matching
        // getName().
        if( _scope != null ){
            if( ! _name.equals( name ) ){
                try{
                    NamedObjectScope scope = _scope;
                    // Both checks run before anything changes, so a failed check leaves the name
                    // and the scope membership as they were. A rename that differs only by case
                    // fails checkAdd, because the old name is still registered in the namespace.
                    scope.checkRemove( _name );
                    scope.checkAdd( name );
                    // Fetched before removal, because the lookup by the old name returns null once
                    // it is removed.
                    ReferenceElement myElement = _scope.findReferenceElement( _name );
                    scope.removeReferenceElement( _name );
                    // The name must change between remove and add, because the add keys the
                    // element by its current getName().
                    _name = name;
                    scope.addReferenceElement( myElement );
                }catch( ItemNotFoundException ex ){
                    // Ignore - the Scope does not contain this element.
                }
            }
        } else {
            _name = name;
        }
    }

    /**
     *  Set the scope of this element. Most likely called by the NamedObjectScope
     *  when a NamedObject is added to the scope. Must be set back to null
     *  prior to setting to another scope.
     *  @param scope The Scope this element is a part of.
     */
    protected void setScope( NamedObjectScope scope )
    {
        // Moving between scopes takes two calls: first null, then the new scope. Setting null is
        // always allowed.
        if( scope != null && _scope != null ){
            throw new IllegalStateException( "Object:"
                + _name
                + " already added to scope:"
                + _scope.getName()
                + ". To add to another scope, remove from this scope first." );
        }
        _scope = scope;
    }

    /**
     *  Get the scope of this element.
     *  @return The Scope the element is part of.
     */
    public NamedObjectScope getScope()
    {
        return _scope;
    }

    // The name of the element within its Scope.
    private String _name;

    // The Scope of the element.
    private NamedObjectScope _scope;
}
