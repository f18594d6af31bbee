package com.brirelio.apicore.evscore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// LtScriptObject is the base for all objects that contain an LtScript

public abstract class LtScriptObject extends ReferenceElement {

	// The context is an identifying string (a name, a file name, ...) that tells apart
	// different logic for the same object type, e.g. when evaluated for a form or a process.
	
	protected LtScriptObject(Object userData, String ltScript, String context, boolean isDetail, LtScript_Type scriptType, int objectType, String ownerName) {
		
        super(userData);
        
		_ltScript = ltScript;
		_context = context;
		_isDetail = isDetail;
		_scriptType = scriptType;
		_objectType = objectType;
		_ownerName = ownerName;
        
	}

	public String getLtScript() {
		
		return _ltScript;
		
	}

	/**
	 * Only the script text can change after construction. Type, context, owner, object type and
	 * detail flag stay fixed.
	 */
	public void setLtScript(String ltScript) {
		
		_ltScript = ltScript;
		
	}
	
	public String getOwnerName() {
		
		return _ownerName;
		
	}
	
	public int getObjectType() {
		
		return _objectType;
		
	}
	
	public LtScript_Type getScriptType() {
		
		return _scriptType;
		
	}
	
	public String getContext() {
		
		return _context;
		
	}
	
	public boolean isDetail() {
		
		return _isDetail;
		
	}
    
    // Tracks the reference elements this script writes to.
    
    protected void addWriteReference(ReferenceElement referenceElement) {
        
        // Because this is a HashSet, adding an element twice keeps one entry. Equality follows
        // ReferenceElement's equals.
        _writeReferences.add(referenceElement);
        
    }
    
    protected void removeWriteReference(ReferenceElement referenceElement) {
        
        // Removing an element that is not tracked does nothing.
        _writeReferences.remove(referenceElement);
        
    }
    
    protected Set getWriteReferences() {
        
        // Callers get a read-only view that still reflects later additions and removals.
        return Collections.unmodifiableSet(_writeReferences);
        
    }
    
    private Set _writeReferences = new HashSet();

	private String _ltScript;
	private String _ownerName;
	private int _objectType;
	private LtScript_Type _scriptType;
	private String _context;
	private boolean _isDetail;
}
