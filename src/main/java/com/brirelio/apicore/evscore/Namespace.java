package com.brirelio.apicore.evscore;

import java.util.Map;
import java.util.TreeMap;

/**
 *  The Namespace of NamedObjectImpls within a particular scope. These are
 *  objects that can be accessed using a unique name within the scope.
 *  Within a particular Namespace, the names of two NamedObjectImpls must
 *  not differ only by capitalization.
 */
public class Namespace
    implements Comparable
{
    public Namespace( String name )
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }
    
    /**
     * Upper-casing makes "Foo", "foo" and "FOO" the same key. A null name throws
     * NullPointerException.
     */
    protected static String normalizeName( String unnormalizedName )
    {
        return unnormalizedName.toUpperCase();
    }

    public int compareTo( Object otherNameSpace )
        throws ClassCastException
    {
        // Ordering uses the upper-cased name, so namespaces whose names differ only by case
        // compare as 0.
        return normalizeName( this.getName() ).compareTo( normalizeName( ((Namespace)otherNameSpace ).getName() ) );
    }

    protected void addNamedItem( NamedObject namedItem )
        throws NamedItemAlreadyDefinedException
    {
        // The duplicate check is case-insensitive. The item must also be a ReferenceElement, or
        // the cast throws ClassCastException.
        if( namedItemExists( namedItem.getName() ) ){
            throw new NamedItemAlreadyDefinedException( namedItem.getName() );
        }
        _namedItems.put( normalizeName( namedItem.getName() ), (ReferenceElement)namedItem );
    }

    protected void removeNamedItem( String name )
        throws NamedItemNotFoundException
    {
        if( ! namedItemExists( name ) ){
            throw new NamedItemNotFoundException( name );
        }
        _namedItems.remove( normalizeName( name ) );
    }

    public boolean namedItemExists( String name )
    {
        return _namedItems.containsKey( normalizeName( name ) );
    }

    /**
     * Returns null when absent; getNamedItem throws NamedItemNotFoundException instead.
     */
    public ReferenceElement findReferenceElement( String key )
    {
        return (ReferenceElement)
               _namedItems.get( normalizeName( key ) );
    }

    public ReferenceElement getNamedItem( String name )
        throws NamedItemNotFoundException
    {
        if( ! namedItemExists( name ) ){
            throw new NamedItemNotFoundException( name );
        }
        return findReferenceElement( name );
    }

    // A Map of the name of NamedObjects within this Namespace TO the actual items
    private Map _namedItems = new TreeMap();

    protected void addScope( NamedObjectScope scope )
    {
        // Keyed by upper-cased scope name; a later scope with an equal key replaces the earlier
        // one.
        _scopes.put( normalizeName( scope.getName() ), scope );
    }

    /**
     *  Removes the named scope.
     */
    protected void removeScope( String scopeName )
    {
        _scopes.remove( normalizeName( scopeName ) );
    }
    
    // A Map of the name of Scopes TO the scope.
    private Map _scopes = new TreeMap();
    
    private String _name;
}
