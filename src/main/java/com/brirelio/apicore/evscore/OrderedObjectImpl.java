package com.brirelio.apicore.evscore;

public class OrderedObjectImpl
    implements OrderedObject
{
    public OrderedObjectImpl( ReferenceElement outer )
    {
        _outer = outer;
    }

    public void setPosition( int position )
    {
        // A position only exists inside a scope, so setting one without a scope is rejected.
        if( _scope == null ){
            throw new IllegalStateException( "Cannot change position of reference element not associated with a scope.");
        }
        int oldPosition = getPosition();
        if( oldPosition != position ){
            try{
                OrderedObjectScope scope = _scope;
                // Both checks run before the move, so an invalid target leaves the element where
                // it was.
                scope.checkRemove( new Integer( oldPosition ) );
                scope.checkAdd( new Integer( position ) );
                // The target must also fit the list once the element is out of it.
                scope.checkAdd( new Integer( position + 1 ) );
                // The new position applies after the removal: in [A,B,C], moving A from 0 to 2
                // gives [B,C,A].
                scope.removeReferenceElement( new Integer( oldPosition ) );
                // Removal cleared the element's scope, and this add sets it again.
                scope.addReferenceElement( _outer, position );
            }catch( ItemAlreadyDefinedException ex ){
                // Should not happen - have just removed from that position.
            }catch( ItemNotFoundException ex ){
                // Ignore - the Scope does not contain this element.
            }
        }
    }

    public int getPosition()
    {
        if( _scope == null ){
            throw new IllegalStateException( "Cannot get position of reference element not associated with a scope.");
        }
        // The position is the element's current index in the scope, or -1 if the scope does not
        // hold it.
        return _scope.getPosition( _outer );
    }

    /**
     *  Set the scope of this element. Most likely called by the OrderedObjectScope when
     *  a ReferenceElement is added to the scope. Can only be changed by setting
     *  to null, then setting to another scope.
     *  @param scope The Scope this element is a part of.
     */
    protected void setScope( OrderedObjectScope scope )
    {
        // The scope changes only by going through null first, as in NamedObjectImpl.
        if( scope != null && _scope != null ){
            throw new IllegalStateException( "Cannot set scope without first setting it to null. Scope already set to: " + _scope.getName() );
        }
        _scope = scope;
    }

    /**
     *  Get the scope of this element.
     *  @return The Scope the element is part of.
     */
    public OrderedObjectScope getScope()
    {
        return _scope;
    }

    // The scope of the element.
    private OrderedObjectScope _scope;
    ReferenceElement _outer;
}
