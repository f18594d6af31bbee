/*
 * Keeps elements in an ArrayList whose index is the lookup key. An element's position is derived
 * with indexOf, so inserting or removing one shifts the positions of every later element. The
 * public add and remove methods wrap the Internal variants, which change only the list. The public
 * add then links the element to this scope, and the public remove unlinks it by setting its scope
 * to null. Keys passed to find, check and remove must be Integers.
 */
package com.brirelio.apicore.evscore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 *  A Scope of OrderedObjects. These objects have an order in a collection.
 */
public class OrderedObjectScopeImpl extends ScopeImpl implements OrderedObjectScope
{
    public OrderedObjectScopeImpl( String name )
    {
        super( name );
    }
    
    /**
     * Adds to the end of the list.
     */
    public void addReferenceElement( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException
    {
        // The current size is always a valid position for checkAdd, so this appends; for example,
        // with 3 elements the new one goes to position 3.
        addReferenceElement( referenceElement, _referenceElements.size() );
    }

    /**
     * Adds to the end of the list.
     */
    public void addReferenceElementInternal( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException
    {
        addReferenceElementInternal( referenceElement, _referenceElements.size() );
    }
    
    /**
     *  Add to the given position, shifting the elements after it.
     */
    public void addReferenceElement( ReferenceElement referenceElement, int position )
        throws ItemAlreadyDefinedException
    {
        addReferenceElementInternal( referenceElement, position );
        // The scope link is set only after the insert succeeds, so a rejected position leaves the
        // element unlinked.
        referenceElement.setScope( this );
    }
    
    public void addReferenceElementInternal( ReferenceElement referenceElement, int position )
        throws ItemAlreadyDefinedException
    {
        // Elements that are not OrderedObjects fail this cast with ClassCastException before the
        // list changes.
        OrderedObject oo = (OrderedObject)referenceElement;
        checkAdd( new Integer( position ) );
        // The ArrayList insert shifts the element at this position, and all after it, one place
        // right.
        _referenceElements.add( position, referenceElement );
    }

    public ReferenceElement findReferenceElement( Object key )
    {
        Integer position = (Integer)key;
        // Out-of-range keys return null instead of throwing; for example, with size 3, keys -1 and
        // 3 both give null.
        if( position.intValue() < 0 ){
            return null;
        }
        if( position.intValue() >= _referenceElements.size() ){
            return null;
        }
        return (ReferenceElement)_referenceElements.get( position );
    }

    /**
     *  Removes the element at the given position 
     */
    public void removeReferenceElement( Object key )
         throws ItemNotFoundException
    {
        // The element is fetched before removal because afterwards this index holds the next
        // element. An invalid key throws in the Internal call before the null could be used.
        ReferenceElement referenceElement = findReferenceElement( key );
        removeReferenceElementInternal( key );
        referenceElement.setScope( null );
    }
    
    public void removeReferenceElementInternal( Object key )
         throws ItemNotFoundException
    {
        checkRemove( key );
        Integer position = (Integer)key;
        ReferenceElement referenceElement = findReferenceElement( key );

        // The int overload removes by index; passing the Integer object would select
        // remove(Object) instead. Later elements shift one place left.
        _referenceElements.remove( position.intValue() );
    }

    public void checkAdd( Object key ) throws ItemAlreadyDefinedException
    {
        Integer position = (Integer)key;
        // Valid insert positions run from 0 to size inclusive. Bad positions throw the unchecked
        // IndexOutOfBoundsException rather than ItemAlreadyDefinedException.
        if( position.intValue() < 0 ){
            throw new IndexOutOfBoundsException( "Cannot add element before position value less than 0 or more than the list size. "
                    + "Position:" + key.toString() + " Size:" + _referenceElements.size() );
        }
        if( position.intValue() > _referenceElements.size() ){
            throw new IndexOutOfBoundsException( "Cannot add element before position value less than 0 or more than the list size. "
                + "Position:" + key.toString() + " Size:" + _referenceElements.size() );
        }
    }

    public void checkRemove( Object key ) throws ItemNotFoundException
    {
        // This relies on findReferenceElement returning null for out-of-range keys.
        if( findReferenceElement( key ) == null ){
            throw new ItemNotFoundInPositionException( (Integer)key );
        }
    }

    /**
     * The elements in position order; the key for getting an element is its index.
     */
    private List _referenceElements = new ArrayList();

    public int getPosition( ReferenceElement referenceElement )
    {
        // indexOf matches by equals and returns -1 when the element is absent.
        return _referenceElements.indexOf( referenceElement );
    }

    /**
     *  The number of elements in the collection.
     */
    public int getNumberOfElements()
    {
        return _referenceElements.size();
    }
    
    /**
     *  Whether the given element is at some position in this scope.
     */
    public boolean elementExists( ReferenceElement referenceElement )
    {
        return getPosition( referenceElement ) != -1;
    }
    
    /**
     *  {@inheritDoc}
     *  Will only clear element if it is currently in the scope.
     */ 
    public void clearUnreferenced()
    {
        // Elements are gathered first because removal changes the list being iterated.
        LinkedList unreferenced = new LinkedList();
        Iterator it = _referenceElements.iterator();

        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            re.clearReferences();
            re.clearReferrers();
            unreferenced.add( re );
        }
        Iterator urit = unreferenced.iterator();
        while( urit.hasNext() ){
            ReferenceElement re = (ReferenceElement)urit.next();
            // The position is recomputed for each element because earlier removals shift indexes;
            // for example, after A is removed from [A,B,C], B is at 0.
            int position = getPosition( re );
            try{
                removeReferenceElement( new Integer( position ) );
            }catch( ItemNotFoundException ex ){
                // should not happen
            }
        }
    }

    /**
     *  {@inheritDoc}
     */ 
    public void clearAll()
    {
        // Index 0 is removed repeatedly because each removal shifts the rest left. The loop ends
        // when the list is empty.
        while( _referenceElements.size() > 0 ){
            try{
                removeReferenceElement( new Integer( 0 ) );
            }catch( ItemNotFoundException ex ){
                // Should not occur now, but may in the future due to reentrant
                // changes made by the callbacks caused by removeReferenceElement.
            }
        }
    }
    
    /**
     *  {@inheritDoc}
     */
    public void clearLinksAll()
    {
        Iterator it = _referenceElements.iterator();
        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            re.clearLinks();
        }
    }
    
    public void moveToScope( Scope scope )
        throws ItemAlreadyDefinedException
    {
        // The list is copied because removals below change it during the move.
        LinkedList tmp = new LinkedList();
        Iterator it = _referenceElements.iterator();
        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            tmp.add( re );
        }
        Iterator it1 = tmp.iterator();
        while( it1.hasNext() ){
            ReferenceElement re = (ReferenceElement)it1.next();
            OrderedObject oo = (OrderedObject)re;
            try{
                // The position is looked up through the element's own scope link at the time of
                // removal.
                removeReferenceElement( new Integer( oo.getPosition() ) );
            }catch( ItemNotFoundException ex ){
                // something is wrong - ignore for now
            }
            // Elements leave in list order and are handed to the target one at a time.
            scope.addReferenceElement( re );
        }
    }
    
    public Collection getReferenceElements()
    {
        // The view is read-only but backed by the live list, so it reflects later changes.
        return Collections.unmodifiableCollection( _referenceElements );
    }

}
