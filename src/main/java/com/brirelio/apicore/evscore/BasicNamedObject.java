/*
 * Reference element that gains a name by delegating naming and scope handling to a NamedObjectImpl
 * built from the constructor's name.
 */
package com.brirelio.apicore.evscore;

public class BasicNamedObject extends ReferenceElement implements NamedObject {

	public BasicNamedObject(Object userData, String name) {
		
		super(userData);
		
		_namedObjectImpl = new NamedObjectImpl(name);
		
	}
	
	public String getName() {
		
		return _namedObjectImpl.getName();
		
	}
	
	public void setName(String name) throws ItemAlreadyDefinedException {

		_namedObjectImpl.setName(name);

	}
    
    protected void setScope(Scope scope) {
        
        // The cast accepts only NamedObjectScope instances, or null; any other Scope type throws
        // ClassCastException.
        _namedObjectImpl.setScope((NamedObjectScope)scope);
        
    }
    
	public Scope getScope() {
		
		return _namedObjectImpl.getScope();
		
	}

	private NamedObjectImpl _namedObjectImpl;
	
}
