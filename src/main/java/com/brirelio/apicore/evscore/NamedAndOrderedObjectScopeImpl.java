/*
 * Scope that indexes each element twice, by name in a NamedObjectScopeImpl and by position in an
 * OrderedObjectScopeImpl, and keeps the two in step. Keys are dispatched by type, with Strings
 * going to the name index and Integers to the position index. Adds and removes update both indexes
 * and then set or clear the element's scope. Counts, membership, namespace and element listing
 * come from the name index.
 */
package com.brirelio.apicore.evscore;

import java.util.Collection;

public class NamedAndOrderedObjectScopeImpl extends ScopeImpl implements NamedObjectScope, OrderedObjectScope {

    public NamedAndOrderedObjectScopeImpl(String name, Namespace namespace) {
        
        super(name);
        // All three scopes share one name, but only the name index is given the namespace.
        _namedObjectScopeImpl = new NamedObjectScopeImpl(name, namespace);
        _orderedObjectScopeImpl = new OrderedObjectScopeImpl(name);
        
    }

    public void addReferenceElement(ReferenceElement referenceElement) throws ItemAlreadyDefinedException {
        
        // Appends by passing the current count as the position; for example, with 3 elements the
        // new one is added at position 3.
        addReferenceElement(referenceElement, getNumberOfElements());
        
    }
    
    public void checkAdd(Object key) throws ItemAlreadyDefinedException {
    
        // Any non-String key, such as an Integer position, is checked by the ordered index.
        if(key instanceof String) {
            
            _namedObjectScopeImpl.checkAdd(key);
            
        } else {
            
            _orderedObjectScopeImpl.checkAdd(key);
            
        }
        
    }
    
    public void checkRemove(Object key) throws ItemNotFoundException {

        if(key instanceof String) {
            
            _namedObjectScopeImpl.checkRemove(key);
            
        } else {
            
            _orderedObjectScopeImpl.checkRemove(key);
            
        }
        
    }

    public ReferenceElement findReferenceElement(Object key) {
        
        // This test is for Integer, so a key that is neither a String nor an Integer goes to the
        // name index.
        if(key instanceof Integer) {
            
            return _orderedObjectScopeImpl.findReferenceElement(key);
            
        } else {
            
            return _namedObjectScopeImpl.findReferenceElement(key);
            
        }
        
    }
    
    public void removeReferenceElement(Object key) throws ItemNotFoundException {
        
        checkRemove(key);  // checked by name or by position depending on the key type
        // The element is looked up so that its name and position are both known and each index can
        // be cleared by its own key.
        ReferenceElement re = findReferenceElement(key);
        // The element must implement both NamedObject and OrderedObject, or these casts throw
        // ClassCastException.
        String name = ((NamedObject)re).getName();
        int position = ((OrderedObject)re).getPosition();
        
        _namedObjectScopeImpl.removeReferenceElementInternal(name);
        _orderedObjectScopeImpl.removeReferenceElementInternal(new Integer(position));
        // The element's scope is cleared only after both indexes have dropped it.
        re.setScope(null);
        
    }
    
    public void addReferenceElement(ReferenceElement referenceElement, int position) throws ItemAlreadyDefinedException {
        
        // The element must implement NamedObject, or the cast throws ClassCastException.
        NamedObject no = (NamedObject)referenceElement;
        checkAdd(no.getName());  // only the name is checked here
        _namedObjectScopeImpl.addReferenceElementInternal(referenceElement);
        _orderedObjectScopeImpl.addReferenceElementInternal(referenceElement, position);
        // The scope is set only after both indexes hold the element; for
        // NamedAndOrderedLtScriptObject this reaches both of its impls.
        referenceElement.setScope(this);
        
    }
    
    public int getPosition(ReferenceElement referenceElement) {

        return _orderedObjectScopeImpl.getPosition(referenceElement);
        
    }
    
    /**
     * Does nothing and never throws, whatever scope is passed.
     */
    public void moveToScope(Scope scope) throws ItemAlreadyDefinedException {
        
		// Not supported
        
    }
    
    public int getNumberOfElements() {
        
        // The count comes from the name index, and addReferenceElement(element) uses it as the
        // append position.
        return _namedObjectScopeImpl.getNumberOfElements();

    }
    
    public Namespace getNamespace() {
        
        return _namedObjectScopeImpl.getNamespace();
        
    }
    
    public boolean elementExists(ReferenceElement referenceElement) {
        
        return _namedObjectScopeImpl.elementExists(referenceElement);
        
    }

    public void clearUnreferenced() {

        // Both indexes are cleared, so neither keeps entries the other has lost.
        _namedObjectScopeImpl.clearUnreferenced();
        _orderedObjectScopeImpl.clearUnreferenced();
        
    }

	public void clearAll() {
		
		_namedObjectScopeImpl.clearAll();
		_orderedObjectScopeImpl.clearAll();
		
	}
	
	public void clearNamespace() {
		
		// Only the name index holds a namespace, so only it is cleared.
		_namedObjectScopeImpl.clearNamespace();
		
	}

	public Collection getReferenceElements() {
		
		return _namedObjectScopeImpl.getReferenceElements();
		
	}
	
	public void clearLinksAll() {
		
		// ExpressionSpace.removeAndClearScope calls this before clearAll; links are cleared
		// through the name index only.
		_namedObjectScopeImpl.clearLinksAll();
		
	}
    
    private NamedObjectScopeImpl _namedObjectScopeImpl;
    private OrderedObjectScopeImpl _orderedObjectScopeImpl;
    
}
