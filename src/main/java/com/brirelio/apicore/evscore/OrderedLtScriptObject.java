/*
 * Gives a script a position in an ordered scope. Position and scope are not stored here. They are
 * delegated to an OrderedObjectImpl that holds a back-reference to this object. The position is
 * read from the scope on each call. The object name is built from the owner name and that
 * position.
 */
package com.brirelio.apicore.evscore;

/**
 *  A script with a position in an array of scripts.
 */
public class OrderedLtScriptObject
    extends LtScriptObject
    implements OrderedObject
{
    public OrderedLtScriptObject( Object userData, String ltScript,
                                  String context,
                                  boolean isDetail,
                                  LtScript_Type scriptType,
                                  int objectType,
                                  String ownerName
                                )
    {
        super( userData, ltScript, context,
               isDetail, scriptType, objectType, ownerName );
    }
    
    /**
     *  {@inheritDoc}.
     */
    public int getPosition()
    {
        return _orderedObjectImpl.getPosition();
    }

    /**
     *  {@inheritDoc}.
     */
    public void setPosition( int position )
    {
        _orderedObjectImpl.setPosition( position );
    }
    
    /**
     *  {@inheritDoc}.
     */
    protected void setScope( Scope scope )
    {
        // The cast throws ClassCastException for any scope that is not an OrderedObjectScope. A
        // scope of the wrong kind therefore fails here before the delegate changes.
        _orderedObjectImpl.setScope( (OrderedObjectScope)scope );
    }
    
    /**
     *  {@inheritDoc}.
     */
    public Scope getScope()
    {
        return _orderedObjectImpl.getScope();
    }
    
    public String getObjectName()
    {
        // The position is read from the scope, so this throws IllegalStateException while the
        // script belongs to no scope.
        return getObjectName( _orderedObjectImpl.getPosition() );
    }
    
    public String getObjectName( int position )
    {
        // The owner name and position are joined with a colon; for example, owner "Main" at
        // position 2 gives "Main:2".
        return getOwnerName() + ":" + position;
    }
    
    /**
     * The delegate is created per instance and receives this object as its outer element, so
     * position lookups search the scope for this exact script.
     */
    private OrderedObjectImpl _orderedObjectImpl =
        new OrderedObjectImpl( this );
}
