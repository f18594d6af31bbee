/*
 * LtScript object that has a name but no position, delegating its name and scope to a
 * NamedObjectImpl built from the constructor's name.
 */
package com.brirelio.apicore.evscore;

public class NamedLtScriptObject extends LtScriptObject implements NamedObject {

    public NamedLtScriptObject(Object userData, String ltScript, String context, boolean isDetail, String name, LtScript_Type scriptType, int objectType, String ownerName) {
        
        super(userData, ltScript, context, isDetail, scriptType, objectType, ownerName);
        _namedObjectImpl = new NamedObjectImpl(name);
        
    }

    // This constructor defaults to a non-detail boolean expression.
    
    public NamedLtScriptObject(Object userData, String ltScript, String context, String name, int objectType, String ownerName) {

        // Passes context, name, object type and owner through unchanged and fixes the other two
        // arguments.
        this(userData, ltScript, context, false, name, LtScript_Type.BOOLEAN_EXPRESSION, objectType, ownerName);
        
    }
    
	public String getName() {
		
		return _namedObjectImpl.getName();
		
	}

	public void setName(String name) throws ItemAlreadyDefinedException {
		
		_namedObjectImpl.setName(name);
		
	}

	protected void setScope(Scope scope) {
		
        // The cast requires a NamedObjectScope or null; any other Scope type throws
        // ClassCastException.
        _namedObjectImpl.setScope((NamedObjectScope)scope);
        
	}

	public Scope getScope() {
		
		// Returns whatever scope setScope last stored in the impl.
		return _namedObjectImpl.getScope();
		
	}

    private NamedObjectImpl _namedObjectImpl;
    
}
