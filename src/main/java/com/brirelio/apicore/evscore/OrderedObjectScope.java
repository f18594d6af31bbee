package com.brirelio.apicore.evscore;

/**
 * Interface for a scope of ordered objects. Key for getting object from
 * scope is the position within the scope. A reference element may be added
 * at a given position, otherwise it is added to the end of the scope.
 * The position of an element is not stored in the element; it is derived
 * from the scope, so it changes automatically when the scope is reordered.
 */
public interface OrderedObjectScope
    extends Scope
{
    /**
     *  Add an element at a particular position.
     */
    public void addReferenceElement( ReferenceElement referenceElement, int position )
        throws ItemAlreadyDefinedException;

    /**
     * The implementation returns the index in its list, or -1 when the element is absent;
     * elementExists relies on -1.
     */
    public int getPosition( ReferenceElement referenceElement );
}
