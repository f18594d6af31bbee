/*
 * Base for every map state. It stores the state's type and ties naming, validation, references and
 * registration to the application's map validator, which tracks states by name. Renames, removals
 * and reference lookups all go through that validator.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Element;

public abstract class StateImpl extends ADCNamedObjectImpl implements State
{
    private StateTypes _stateType;

    public StateImpl( ApplicationImpl impl, ADCObject parent, StateTypes type )
    {
        super(impl, parent);
        _stateType = type;
    }

    public StateTypes getStateType()
    {
        return _stateType;
    }

    /**
     * The validator hears of a rename only when a previous name exists and differs ignoring case.
     * The first naming and case-only changes send no rename.
     */
    public void setName( String name )
        throws InvalidApplicationException
    {
        String oldName = getName();
        setNameInternal(name);
        if( oldName != null && !oldName.equalsIgnoreCase(name) )
            getValidator().getMapValidator().renameState(oldName,name);
    }

    /**
     * A case-insensitive repeat of the current name passes at once. Otherwise, when an old name
     * exists, it must be removable from the parent submap (null is passed when the parent is not a
     * SubMapImpl). The new name must also be addable, and & runs both tests.
     */
    protected boolean validateName( String name )
        throws InvalidApplicationException
    {
        boolean flag = true;
        String oldName = getName();
        if( oldName != null )
        {
            if( oldName.equalsIgnoreCase(name) )
            	return true;
            if( _parent instanceof SubMapImpl )
            {
                flag &= getValidator().getMapValidator().testRemoveState(oldName, (SubMapImpl)_parent);
            }
            else
            {
                flag &= getValidator().getMapValidator().testRemoveState(oldName, (SubMapImpl)null);
            }
        }
        flag &= getValidator().getMapValidator().testAddStateName(name);
        return flag;
    }

    public boolean validate()
        throws InvalidApplicationException
    {
        return super.validate() &
        	getValidator().getMapValidator().testStateInboundTransitions(this);
    }

    /**
     * Registers the state right after reading it, so callers that load states from XML need no
     * separate addToEVS.
     */
    public void fromXML( Element parent )
        throws InvalidApplicationException, InvalidXMLException
    {
        super.fromXML(parent);
        addToEVS();
    }

    public ADCObject[] getReferences(boolean recursive) 
    {
        return getValidator().getMapValidator().getStateReferences(getName());
    }

    public void addToEVS()
    {
        getValidator().getMapValidator().addState(this);
    }

    public void removeFromEVS()
    {
        getValidator().getMapValidator().removeState(getName());
    }

    protected String generateUniqueName( String baseName )
    {
        return getValidator().getMapValidator().generateUniqueStateName(baseName);
    }
}
