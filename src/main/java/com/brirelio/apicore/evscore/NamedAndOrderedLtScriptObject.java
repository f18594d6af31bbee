/*
 * LtScript object that is both named and ordered. It delegates the name to a NamedObjectImpl and
 * the position to an OrderedObjectImpl, which is handed this object itself. A scope given to
 * setScope must implement both scope interfaces.
 */
package com.brirelio.apicore.evscore;

// Named items have to be unique within a Scope.

public class NamedAndOrderedLtScriptObject extends LtScriptObject implements NamedObject, OrderedObject {
    
    public NamedAndOrderedLtScriptObject(Object userData, String ltScript, String context, boolean isDetail, String name, int position, LtScript_Type scriptType, int objectType, String ownerName) {
    
        super(userData, ltScript, context, isDetail, scriptType, objectType, ownerName);
        _namedObjectImpl = new NamedObjectImpl(name);
        _orderedObjectImpl = new OrderedObjectImpl(this);
        
    }
    
    // This constructor sets defaults suitable for parameter lists.
        
    public NamedAndOrderedLtScriptObject(Object userData, String ltScript, String name, int position) {
        
        // Fills in "Not Used" for context and owner, false for isDetail, EXPRESSION for the script
        // type and -1 for the object type.
        this(userData, ltScript, "Not Used", false, name, position, LtScript_Type.EXPRESSION, -1, "Not Used");
        
    }
    
    public String getName() {
        
        return _namedObjectImpl.getName();
        
    }
    
    public void setName(String name) throws ItemAlreadyDefinedException {
        
        _namedObjectImpl.setName(name);
        
    }
    
    protected void setScope(Scope scope) {
        
        // Both impls receive the same scope. The casts throw ClassCastException unless the scope
        // implements OrderedObjectScope and NamedObjectScope, as NamedAndOrderedObjectScopeImpl
        // does; null passes both casts.
        _orderedObjectImpl.setScope((OrderedObjectScope)scope);
        _namedObjectImpl.setScope((NamedObjectScope)scope);
        
    }
    
    public Scope getScope() {
        
        // The scope is read from the name side only, which relies on setScope keeping both impls
        // on the same scope.
        return _namedObjectImpl.getScope();
        
    }
    
    public int getPosition() {
        
        // The position is answered by the ordered impl, not by a field of this class.
        return _orderedObjectImpl.getPosition();
        
    }
    
    public void setPosition(int position) {
        
        _orderedObjectImpl.setPosition(position);
        
    }
    
    private NamedObjectImpl _namedObjectImpl;
    private OrderedObjectImpl _orderedObjectImpl;
    
}
