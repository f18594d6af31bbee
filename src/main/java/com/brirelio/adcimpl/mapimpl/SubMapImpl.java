/*
 * Holds a submap's child states in an ordered name table and supplies the searches shared by
 * submap types. Direct lookups use this table, while recursive ones descend depth-first into child
 * submaps. Registration, validation and removal cascade from a submap to its children, and removal
 * unregisters children before the submap itself. Subclasses add transitions and implement
 * initialize, which the creation methods call after a new submap is stored.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adc.map.Transition;
import com.brirelio.adcimpl.ADCOrderedHashTable;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Vector;

public abstract class SubMapImpl extends StateImpl
{
	/** Map of states in this submap */
    protected ADCOrderedHashTable _states = new ADCOrderedHashTable();

    public SubMapImpl(ApplicationImpl impl, ADCObject parent, StateTypes type)
    {
        super(impl, parent, type);
    }

    public abstract void initialize();

    public int size()
    {
        return _states.size();
    }

    public State findStateByName( String name )
    {
        return (State)_states.get(name);
    }

    /**
     * Direct children are checked first. Only then does the search descend, in insertion order,
     * into child submaps; it returns the first hit, or null if none.
     */
    public State findStateByNameRecursive( String name )
    {
        Iterator iter;
        State result;
        result = (State)_states.get(name);
        if( result != null )
            return result;
        for(iter = _states.iterator(); iter.hasNext();)
        {
            State s = (State)iter.next();
            if( s instanceof SubMapImpl )
            {
                SubMapImpl sms = (SubMapImpl)s;
                result = sms.findStateByNameRecursive(name);
                if( result != null )
                    return result;
            }
        }
        return null;
    }

    public String[] getStateNames()
    {
        return _states.getNames();
    }

    public State[] getStates()
    {
        Iterator iter = _states.iterator();
        State result[] = new State[_states.size()];
        int i=0;
        while( iter.hasNext() )
            result[i++] = (State)iter.next();
        return result;
    }

    /**
     * Collects this level's states and then every nested level's. putAll lets a nested entry
     * replace one with an equal key.
     */
    public Map getAllStates()
    {
        Map result = _states.getMap();
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl s = (StateImpl)i.next();
            if( s instanceof SubMapImpl )
            {
                SubMapImpl sms = (SubMapImpl)s;
                result.putAll(sms.getAllStates());
            }
        }
        return result;
    }

    /**
     * This level holds no transitions to check, so it only searches child submaps in order and
     * returns the first non-null result.
     */
    public Transition findTransitionByNameRecursive( String name )
    {
        Transition result;
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            State s = (State)i.next();
            if( s instanceof SubMapImpl )
            {
                result = ((SubMapImpl)s).findTransitionByNameRecursive(name);
                if( result != null )
                    return result;
            }
        }
        return null;
    }

    /**
     * Gathers matches from every child submap of any kind; states that are not submaps add
     * nothing.
     */
    public Collection findTransitionsByStatesRecursive( State fromState, State toState )
    {
        Iterator i = _states.iterator();
        Collection result = new LinkedList();
        while( i.hasNext() )
        {
            State s = (State)i.next();
            if( s instanceof SubMapImpl )
            {
                result.addAll(((SubMapImpl)s).findTransitionsByStatesRecursive(fromState, toState));
            }
        }
        return result;
    }

    public Map getAllTransitions()
    {
        Map result = new HashMap();
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl ss = (StateImpl)i.next();
            if( ss instanceof SubMapImpl )
            {
                SubMapImpl sms = (SubMapImpl)ss;
                result.putAll(sms.getAllTransitions());
            }
        }
        return result;
    }

    public NonConcurrentSubmap createNonConcurrentSubmap( String name )
        throws InvalidApplicationException
    {
        return createNonConcurrentSubmap(name, null);
    }

    /**
     * Order matters: the submap is named, registered by addToEVS and stored in _states. Only then
     * is it initialized, which creates its entry state.
     */
    public NonConcurrentSubmap createNonConcurrentSubmap( String name, String description )
        throws InvalidApplicationException
    {
        NonConcurrentSubmapImpl ncs = new NonConcurrentSubmapImpl(_application, this);
        ncs.setName(name);
        ncs.setDescription(description);
        ncs.addToEVS();
        _states.add(ncs);
        ncs.initialize();
        return ncs;
    }

    /**
     * A failed removal test returns quietly and leaves the state in place. Otherwise the state,
     * and for a submap everything under it, is unregistered before it leaves the table.
     */
    public void removeState( String name ) throws InvalidApplicationException
    {
        if( !getValidator().getMapValidator().testRemoveState(name, this) )
            return;
        StateImpl s = (StateImpl)_states.get(name);
        s.removeFromEVS();
        _states.remove(name);
    }

    public boolean validate()
        throws InvalidApplicationException
    {
        boolean result = super.validate();
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl s = (StateImpl)i.next();
            // Every child is validated even after a false result, since &= does not short-circuit.
            result &= s.validate();
        }
        return result;
    }

    /**
     * Without recursion this is the inherited name-based lookup. With recursion it gathers this
     * submap's references plus those of every child that reports being referenced. It then checks
     * each one against the sub-tree's states and transitions, matching an action statement by its
     * transition name. It returns null when every gathered reference lies inside the sub-tree, and
     * otherwise the whole gathered array.
     */
    public ADCObject[] getReferences( boolean recursive )
    {
    	ADCObject[] result = super.getReferences(recursive);
    	if(recursive)
    	{
    		ADCObject[] external = null;
    		Vector tmp = new Vector();
	    	if( result != null )
	    		for(int x=0; x < result.length; tmp.add(result[x++]));
	    	for(int x=0; x < _states.size(); x++)
    		{
	    		StateImpl s = (StateImpl)_states.get(x);
	    		if( s.isReferenced(recursive) )
	    		{
	    			ADCObject[] refs = s.getReferences(recursive);
		    		for(int y=0; y < refs.length; tmp.add(refs[y++]));
	    		}
    		}
	    	// references from outside this sub-tree
	    	Vector deleteme = new Vector();
	    	Map sm = getAllStates();
	    	Map tm = getAllTransitions();
	    	for(Iterator i=tmp.iterator(); i.hasNext();)
	    	{
	    		Object obj = i.next();
	    		if( !((obj instanceof StateImpl && sm.containsKey(((StateImpl)obj).getName())) ||
	    			(obj instanceof TransitionImpl && tm.containsKey(((TransitionImpl)obj).getName())) ||
	    			(obj instanceof ActionStatementImpl && tm.containsKey(((ActionStatementImpl)obj).getTransitionName()))) )
	    		{
		    		deleteme.add((ADCObject)obj);
	    		}
	    	}
			if( deleteme.size() > 0 )
				external = (ADCObject[])tmp.toArray(new ADCObject[tmp.size()]);
			return external;
    	}
        return result;
    }

    public void addToEVS()
    {
        super.addToEVS();
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl s = (StateImpl)i.next();
            s.addToEVS();
        }
    }

    /**
     * Children are unregistered before this submap itself, the reverse of addToEVS.
     */
    public void removeFromEVS()
    {
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl s = (StateImpl)i.next();
            s.removeFromEVS();
        }
        super.removeFromEVS();
    }
}
