package com.brirelio.apicore.evscore;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

/**
 * An element that belongs to a {@link Scope} and keeps bi-directional
 * links to the elements it references and the elements that refer to it.
 */
public abstract class ReferenceElement
    implements Serializable
{
    protected ReferenceElement( Object userData )
    {
        _userData = userData;
    }

    /**
     *  Get an application specific value out of the ReferenceElement.
     *  The ReferenceElement does not interpret this value; the application
     *  must know the semantics that can be applied to it.
     */
    public Object getUserData()
    {
        return _userData;
    }

    // Data that can be used by an application specific class extending
    // ReferenceElement to identify how to process the data
    private Object _userData = null;

    /**
     * Add a reference from this element to the given element, and record
     * this element as a referrer of it.
     * eg if A.addReference(B), then C.addReference(B), then B will
     * have two referrers - A and C.
     */
    public void addReference( ReferenceElement referenceElement )
    {
        // Both sides are updated together so that references and referrers stay mirror images.
        // Because they are sets, adding the same link twice has no effect.
        _references.add( referenceElement );
        referenceElement._referrers.add( this );
    }

    /**
     * Remove the reference from this element to the given element, and
     * remove this element from its referrers.
     */
    public void removeReference( ReferenceElement referenceElement )
    {
        _references.remove( referenceElement );
        referenceElement._referrers.remove( this );
    }

    /**
     * a.addReferrer(b) has the same effect as b.addReference(a).
     */
    public void addReferrer( ReferenceElement referenceElement )
    {
        _referrers.add( referenceElement );
        referenceElement._references.add( this );
    }

    public void removeReferrer( ReferenceElement referenceElement )
    {
        _referrers.remove( referenceElement );
        referenceElement._references.remove( this );
    }

    public boolean references( ReferenceElement referenceElement )
    {
        return _references.contains( referenceElement );
    }

    public boolean isReferredBy( ReferenceElement referenceElement )
    {
        return _referrers.contains( referenceElement );
    }

    public boolean hasReferences()
    {
        return ! _references.isEmpty();
    }

    public boolean hasReferrers()
    {
        return ! _referrers.isEmpty();
    }

    // The elements that reference this element.
    private Set _referrers = new HashSet();

    // The elements referenced by this element.
    private Set _references = new HashSet();

    /**
     *  Get the unmodifiable set of ReferenceElements referenced by this.
     */
    public Set getReferences()
    {
        return Collections.unmodifiableSet( _references );
    }

    /**
     *  Get the unmodifiable set of ReferenceElements that reference this.
     */
    public Set getReferrers()
    {
        return Collections.unmodifiableSet( _referrers );
    }

    /**
     * Afterwards replaceWith holds every link this element had, and this element holds none. The
     * sets are copied first because removeReference and removeReferrer change them during the
     * loop.
     */
    public void replaceElement( ReferenceElement replaceWith )
    {
        LinkedList tmp = new LinkedList();
        tmp.addAll( _references );
        Iterator it = tmp.iterator();
        while( it.hasNext() ){
            ReferenceElement reference = (ReferenceElement)it.next();
            replaceWith.addReference( reference );
            removeReference( reference );
        }
        tmp = new LinkedList();
        tmp.addAll( _referrers );
        it = tmp.iterator();
        while( it.hasNext() ){
            ReferenceElement referrer = (ReferenceElement)it.next();
            replaceWith.addReferrer( referrer );
            removeReferrer( referrer );
        }
    }
    
    public void clearLinks()
    {
        // Clears outgoing links first, then incoming ones; each removal also updates the other
        // element.
        clearReferences();
        clearReferrers();
    }
    
    public void clearReferences()
    {
        // Iterates a copy, because removeReference changes _references.
        LinkedList tmp = new LinkedList();
        tmp.addAll( _references );
        Iterator it = tmp.iterator();
        while( it.hasNext() ){
            ReferenceElement reference = (ReferenceElement)it.next();
            removeReference( reference );
        }
    }
    
    public void clearReferrers()
    {
        // Iterates a copy, because removeReferrer changes _referrers.
        LinkedList tmp = new LinkedList();
        tmp.addAll( _referrers );
        Iterator it = tmp.iterator();
        while( it.hasNext() ){
            ReferenceElement reference = (ReferenceElement)it.next();
            removeReferrer( reference );
        }
    }
    
    /**
     * Starts undefined; subclasses such as VariableInfo mark themselves defined.
     */
    private boolean _isDefined = false;
    /**
     *  A dynamically created ReferenceElement, may not be defined at
     *  time of creation. This instance variable allows its defined status
     *  to be set.
     */
    public boolean isDefined()
    {
        return _isDefined;
    }
    
    public void setDefined( boolean isDefined )
    {
        _isDefined = isDefined;
    }
    
    /**
     *  Set the scope of this element. Most likely called by the Scope when
     *  a ReferenceElement is added to the scope. Can only be changed by setting
     *  to null, then setting to another scope.
     *  @param scope The Scope this element is a part of.
     */
    protected abstract void setScope( Scope scope );

    /**
     *  Get the scope of this element.
     *  @return The Scope the element is part of.
     */
    public abstract Scope getScope();
}
