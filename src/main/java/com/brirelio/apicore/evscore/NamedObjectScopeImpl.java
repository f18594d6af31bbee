package com.brirelio.apicore.evscore;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 *  A scope of NamedObjects. These objects can be accessed by a unique name.
 */
public class NamedObjectScopeImpl
    extends ScopeImpl
    implements NamedObjectScope
{

    public NamedObjectScopeImpl( String name, Namespace namespace )
    {
        super( name );
        _namespace = namespace;
        // The scope registers itself in the namespace under its upper-cased name. Another scope
        // with the same name replaces it there.
        _namespace.addScope( this );
    }

    /**
     * The element's scope is set only after the checks and insertion succeed, so a duplicate name
     * leaves the element's scope unchanged.
     */
    public void addReferenceElement( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException
    {
        addReferenceElementInternal( referenceElement );
        referenceElement.setScope( this );
    }

    /**
     * Adds without touching the element's scope. The element must be a NamedObject or the cast
     * throws ClassCastException. The namespace is updated first, so a namespace duplicate leaves
     * this scope's map unchanged.
     */
    public void addReferenceElementInternal( ReferenceElement referenceElement )
        throws ItemAlreadyDefinedException
    {
        NamedObject no = (NamedObject)referenceElement;
        checkAdd( no.getName() );
        _namespace.addNamedItem( no );
        _referenceElements.put( Namespace.normalizeName( no.getName() ), referenceElement );
    }

    /**
     * Lookup is case-insensitive: "foo" finds an element named "Foo". Returns null when absent. A
     * non-String key throws ClassCastException.
     */
    public ReferenceElement findReferenceElement( Object key )
    {
        // The key is expected to be the String name of the element.
        return (ReferenceElement)
           _referenceElements.get( Namespace.normalizeName( (String)key ) );
    }

    /**
     *  Removes the element with the given key.
     */
    public void removeReferenceElement( Object key )
         throws ItemNotFoundException
    {
        // Looked up first, because once the entry is removed the lookup returns null.
        ReferenceElement referenceElement = findReferenceElement( key );
        removeReferenceElementInternal( key );
        referenceElement.setScope( null );
    }

    public void removeReferenceElementInternal( Object key )
         throws ItemNotFoundException
    {
        checkRemove( key );
        ReferenceElement referenceElement = findReferenceElement( key );

        // Both the local map and the namespace must drop the name, or the name stays blocked for
        // later adds.
        _referenceElements.remove( Namespace.normalizeName( (String)key ) );
        _namespace.removeNamedItem( (String)key );
    }

    public void checkAdd( Object key )
        throws ItemAlreadyDefinedException
    {
        // The check covers the whole namespace, not only this scope, so a name held by another
        // scope of the same namespace is rejected.
        if( _namespace.namedItemExists( (String)key ) ){
            throw new NamedItemAlreadyDefinedException( (String)key );
        }
    }

    public void checkRemove( Object key )
        throws ItemNotFoundException
    {
        // Unlike checkAdd, this checks only this scope's own map.
        if( ! _referenceElements.containsKey( Namespace.normalizeName( (String)key ) ) ){
            throw new NamedItemNotFoundException( (String)key );
        }
    }

    /**
     *  The number of elements in the collection.
     */
    public int getNumberOfElements()
    {
        return _referenceElements.size();
    }

    public Namespace getNamespace()
    {
        return _namespace;
    }

    /**
     *  {@inheritDoc}.
     *  ReferenceElements must be NamedObjects for this check to succeed.
     *  @throws ClassCastException if referenceElement is not a NamedObject.
     */
    public boolean elementExists( ReferenceElement referenceElement )
    {
        return _referenceElements.containsKey( Namespace.normalizeName( ((NamedObject)referenceElement).getName() ) );
    }

    /**
     *  {@inheritDoc}
     *  Will only clear element if it is currently in the scope.
     */ 
    public void clearUnreferenced()
    {
        // Two passes: links are cleared on every element first, then each is removed. Removing
        // inside the first loop would change the map under its iterator.
        LinkedList unreferenced = new LinkedList();
        Iterator it = _referenceElements.values().iterator();
        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            re.clearReferences();
            re.clearReferrers();
            unreferenced.add( re );
        }
        Iterator urit = unreferenced.iterator();
        while( urit.hasNext() ){
            NamedObject no = (NamedObject)urit.next();
            try{
                removeReferenceElement( no.getName() );
            }catch( ItemNotFoundException ex ){
                // Should only be in the unreferenced list once.
            }
        }
    }

    /**
     *  {@inheritDoc}
     */ 
    public void clearAll()
    {
        // get copy of set of keys to avoid concurrent modification exception.
        Set keys = new HashSet();
        // Keys are already upper-cased. removeReferenceElement normalizes again, which leaves them
        // unchanged.
        keys.addAll( _referenceElements.keySet() );
        Iterator it = keys.iterator();
        while( it.hasNext() ){
            try{
                removeReferenceElement( it.next() );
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
        Iterator it = _referenceElements.values().iterator();
        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            re.clearLinks();
        }
    }
    
    public void moveToScope( Scope scope )
        throws ItemAlreadyDefinedException
    {
        // A snapshot is taken because each removal changes the map being iterated.
        LinkedList tmp = new LinkedList();
        Iterator it = _referenceElements.values().iterator();
        while( it.hasNext() ){
            ReferenceElement re = (ReferenceElement)it.next();
            tmp.add( re );
        }
        Iterator it1 = tmp.iterator();
        while( it1.hasNext() ){
            ReferenceElement re = (ReferenceElement)it1.next();
            NamedObject no = (NamedObject)re;
            boolean removed = false;
            try{
                removeReferenceElement( no.getName() );
                removed = true;
            }catch( ItemNotFoundException ex ){
                // Not a problem, continue..
            }
            // The element is removed here before it is added to the target, so a target sharing
            // this namespace finds the name free. An exception from the target stops the move and
            // leaves the current and remaining elements here.
            boolean added = false;
            try{
                scope.addReferenceElement( re );
                added = true;
            }finally{
                if( removed && ! added ){
                    addReferenceElement( re );
                }
            }
        }
    }
    
    public void clearNamespace()
    {
        _namespace = null;
    }
    
    public Collection getReferenceElements()
    {
        // A read-only live view: later adds and removes show through it. Iteration is in
        // upper-cased name order, because the map is a TreeMap.
        return Collections.unmodifiableCollection( _referenceElements.values() );
    }

    // A map of normalized name TO ReferenceElement.
    private Map _referenceElements = new TreeMap();
    /**
     * Null after clearNamespace. Adds, removes and checkAdd then throw NullPointerException.
     */
    private Namespace _namespace;
}
