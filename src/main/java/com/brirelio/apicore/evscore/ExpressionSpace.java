/*
 * Registry of namespaces and scopes. Each kind is kept in a TreeMap keyed by the name after
 * Namespace.normalizeName. Add methods reject a duplicate key, and remove methods reject an
 * unknown one, with IllegalArgumentException carrying the name as given. Getters return sorted,
 * unmodifiable copies. The query methods search every namespace for a name, or resolve an element
 * inside a named scope by name or by position.
 */
package com.brirelio.apicore.evscore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ExpressionSpace {

	public void addNamespace(Namespace namespace) throws IllegalArgumentException {
		
		// The duplicate check uses the normalized name, but the exception message shows the raw
		// name.
		if(_namespaces.containsKey(Namespace.normalizeName(namespace.getName()))) {
			
			throw new IllegalArgumentException(namespace.getName());
			
		} else {
			
			_namespaces.put(Namespace.normalizeName(namespace.getName()), namespace);
			
		}
		
	}
	
	public void removeNamespace(String name) throws IllegalArgumentException {
		
		if(_namespaces.containsKey(Namespace.normalizeName(name))) {
			
			_namespaces.remove(Namespace.normalizeName(name));

		} else {
			
			throw new IllegalArgumentException(name);
			
		}
		
	}
	
	public Namespace findNamespaceByName(String name) {
		
		// Returns null when no namespace is registered under the normalized name.
		return (Namespace)_namespaces.get(Namespace.normalizeName(name));
		
	}
	
	public Set getNamespaces() {
		
		// The set wraps a fresh TreeSet copy, so later registry changes do not show in it; the
		// namespaces need a natural ordering for the TreeSet.
		return Collections.unmodifiableSet(new TreeSet(_namespaces.values()));
		
	}

	private Map _namespaces = new TreeMap();
	
	public void addScope(Scope scope) throws IllegalArgumentException {

		// Scopes are keyed with Namespace.normalizeName as well, so both maps follow the same
		// naming rule.
		if(_scopes.containsKey(Namespace.normalizeName(scope.getName()))) {
			
			throw new IllegalArgumentException(scope.getName());
			
		} else {
			
			_scopes.put(Namespace.normalizeName(scope.getName()), scope);
			
		}
		
	}
	
	/**
	 * Only drops the map entry; removeAndClearScope clears the scope's links and elements before
	 * calling this.
	 */
	protected void removeScope(String name) throws IllegalArgumentException {
		
		if(_scopes.containsKey(Namespace.normalizeName(name))) {
			
			_scopes.remove(Namespace.normalizeName(name));

		} else {
			
			throw new IllegalArgumentException(name);
			
		}
		
	}
	
	public Scope findScopeByName(String name) {
		
		// Returns null when no scope matches, unlike getScopeByName.
		return (Scope)_scopes.get(Namespace.normalizeName(name));
		
	}
	
	public Set getScopes() {
		
		// The set is a sorted snapshot, so the scopes need a natural ordering.
		return Collections.unmodifiableSet(new TreeSet(_scopes.values()));
		
	}

    public Scope getScopeByName(String name) throws ItemNotFoundException {

        Scope scope = findScopeByName(name);
        
        // A missing scope becomes NamedItemNotFoundException, so callers never receive null.
        if(scope == null) {
            
            throw new NamedItemNotFoundException(name);
            
        } else {
            
            return scope;
            
        }

    }
    
    public void removeAndClearScope(String name) throws ItemNotFoundException, IllegalArgumentException  {
        
        // If the name is unknown this throws before anything changes; otherwise links are cleared
        // first, then elements, and the scope is unregistered last.
        Scope scope = getScopeByName(name);
        scope.clearLinksAll();
	    scope.clearAll();
        
	    removeScope(name);
	    
    }
	
	private Map _scopes = new TreeMap();
	
    // whereDefined collects the items named "name" from every namespace that defines it
    
    public Collection whereDefined(String name) {

        // Items are collected in the sorted order returned by getNamespaces; the result is empty
        // when no namespace defines the name.
        Collection result = new ArrayList();
        Collection namespaces = getNamespaces();
        
        Iterator it = namespaces.iterator();
        
        while(it.hasNext()) {
            
            Namespace ns = (Namespace)it.next();
            
            if(ns.namedItemExists(name)) {
                
                try {

                    ReferenceElement re = ns.getNamedItem(name);
                    result.add(re);
                    
                }
                
                catch(NamedItemNotFoundException e) {
                    
                    // This should never be reached because we just tested if the
                    // item exists first.
                    
                }
                
            }
            
        }
        
        return result;
        
    }

    public ReferenceElement findReferenceElement(String scopeName, String name) throws ItemNotFoundException {
        
        // Behaves like getScopeByName followed by a lookup; the scope's own findReferenceElement
        // decides what a missing name returns.
        Scope scope = findScopeByName(scopeName);
    
        if(scope == null) {
            
            throw new NamedItemNotFoundException(scopeName);
            
        } else {
            
            return scope.findReferenceElement(name);
            
        }
    }
    
    public ReferenceElement findReferenceElement(String scopeName, int position) throws ItemNotFoundException {
        
        // The position is boxed into an Integer so that scopes which dispatch on key type, such as
        // NamedAndOrderedObjectScopeImpl, treat it as a position and not as a name.
        return getScopeByName(scopeName).findReferenceElement(new Integer(position));
        
    }
        
}
