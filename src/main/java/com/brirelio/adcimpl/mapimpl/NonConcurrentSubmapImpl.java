/*
 * Models a submap whose child states are active one at a time. It owns child states (in the
 * inherited table), the transitions between them and a single simple entry state. Creation methods
 * build each child, register it with the application's map validator through addToEVS, then store
 * it. Removals ask the validator first and unregister an item before dropping it. Lookups search
 * local transitions and then descend into nested submaps through the SubMapImpl versions. XML
 * output writes child states, an entryState attribute and then transitions, and fromXML expects
 * children in that same order.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLElementValueException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.SimpleState;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adc.map.Transition;
import com.brirelio.adcimpl.ADCOrderedHashTable;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class NonConcurrentSubmapImpl extends SubMapImpl implements NonConcurrentSubmap
{
	/** Map of transitions in the non-concurrent submap */
    private ADCOrderedHashTable _transitions = new ADCOrderedHashTable();
    /** The entry state for the non-concurrent submap */
    private SimpleState _entryState;

    public NonConcurrentSubmapImpl(ApplicationImpl impl, ADCObject parent)
    {
        super(impl, parent, StateTypes.NONCONSUBMAP);
    }

    /**
     * Gives a new submap its entry state: a simple state whose name the validator builds from the
     * base "Entry" and makes unique. initialize declares no checked exception, so a validation
     * failure is rethrown as ADCSystemException carrying only the message.
     */
    public void initialize()
    {
        try
        {
            setEntryState(createSimpleState((String)getValidator().getMapValidator().generateUniqueStateName("Entry")));
        }
        catch( InvalidApplicationException e )
        {
            throw new ADCSystemException(e.getMessage());
        }
    }

    public State getEntryState()
    {
        return _entryState;
    }

    public Transition findTransitionByName( String name )
    {
        return (Transition)_transitions.get(name);
    }

    /**
     * Checks this submap's own transitions first. Only on a miss does the inherited search walk
     * nested submaps in insertion order and return the first match.
     */
    public Transition findTransitionByNameRecursive( String name )
    {
        Transition result;
        result = (Transition)_transitions.get(name);
        if( result != null )
            return result;
        return super.findTransitionByNameRecursive(name);
    }

    /**
     * Only transitions held directly by this submap are scanned, not those in nested submaps.
     * state must be non-null because equals is called on it, and the result is an empty list when
     * nothing matches.
     */
    public Collection findInboundTransitionsByState( State state )
    {
        Collection result = new LinkedList();
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            Transition t = (Transition)i.next();
            if( state.equals(t.getToState()) )
                result.add(t);
        }
        return result;
    }

    /**
     * Both ends must match. equals is called on the given states, so both must be non-null.
     */
    public Collection findTransitionsByStates( State fromState, State toState )
    {
        Collection result = new LinkedList();
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            Transition t = (Transition)i.next();
            if( fromState.equals(t.getFromState()) && toState.equals(t.getToState()) )
                result.add(t);
        }
        return result;
    }

    /**
     * Local matches come first, then matches from nested submaps of either kind, gathered by the
     * inherited recursion; for a nested NonConcurrentSubmapImpl that recursion lands back in this
     * method.
     */
    public Collection findTransitionsByStatesRecursive( State fromState, State toState )
    {
        Collection result = findTransitionsByStates(fromState, toState);
        result.addAll(super.findTransitionsByStatesRecursive(fromState, toState));
        return result;
    }

    /**
     * Unlike findTransitionsByStatesRecursive, this descends only into nested
     * NonConcurrentSubmapImpl children. For example, with children [simple A, concurrent C,
     * non-concurrent N], the result is this submap's matches followed by N's, and nothing inside C
     * is searched.
     */
    public Collection findTransitionByStatesRecursive( State fromState, State toState )
    {
        Collection result = findTransitionsByStates(fromState, toState);
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            State s = (State)i.next();
            if( s instanceof NonConcurrentSubmapImpl )
            {
                result.addAll(((NonConcurrentSubmapImpl)s).findTransitionByStatesRecursive(fromState, toState));
            }
        }
        return result;
    }

    public String[] getTransitionNames()
    {
        return _transitions.getNames();
    }

    /**
     * Copies the transitions into a new array in table iteration order.
     */
    public Transition[] getTransitions()
    {
        Iterator iter = _transitions.iterator();
        Transition[] result = new Transition[_transitions.size()];

        int i=0;
        while( iter.hasNext() )
            result[i++] = (Transition)iter.next();

        return result;
    }

    /**
     * Starts from the local transition map and then merges every nested submap's transitions.
     * Because of putAll, an entry from a nested submap replaces a local one under an equal key.
     */
    public Map getAllTransitions()
    {
        Map result = _transitions.getMap();
        result.putAll(super.getAllTransitions());
        return result;
    }

    public SimpleState createSimpleState( String name )
        throws InvalidApplicationException
    {
        return createSimpleState(name, null);
    }

    /**
     * The name is set before the state is registered with the validator, and registration happens
     * before the state is stored in _states.
     */
    public SimpleState createSimpleState( String name, String description )
        throws InvalidApplicationException
    {
        SimpleStateImpl result = new SimpleStateImpl(_application, this);
        result.setName(name);
        result.setDescription(description);
        result.addToEVS();
        _states.add(result);
        return result;
    }

    public ConcurrentSubmap createConcurrentSubmap( String name )
        throws InvalidApplicationException
    {
        return createConcurrentSubmap(name, null);
    }

    /**
     * initialize runs last, after the submap is named, registered and stored, and creates the new
     * submap's own entry state.
     */
    public ConcurrentSubmap createConcurrentSubmap( String name, String description )
        throws InvalidApplicationException
    {
        ConcurrentSubmapImpl result = new ConcurrentSubmapImpl(_application, this);
        result.setName(name);
        result.setDescription(description);
        result.addToEVS();
        _states.add(result);
        result.initialize();
        return result;
    }

    /**
     * Runs the non-concurrent submap removal test before the inherited removal. The inherited
     * removal applies its own test and returns quietly if that one fails.
     */
    public void removeState( String name )
        throws InvalidApplicationException
    {
        getValidator().getMapValidator().testRemoveStateFromNonConcurrentSubmap(this);
        super.removeState(name);
    }

    public Transition createTransition( String name )
        throws InvalidApplicationException
    {
        TransitionImpl result = new TransitionImpl(_application, this);
        result.setName(name);
        result.addToEVS();
        _transitions.add(result);
        return result;
    }

    public Transition createTransition( String name, State fromState, State toState )
        throws InvalidApplicationException
    {
        TransitionImpl result = new TransitionImpl(_application, this);
        result.setName(name);
        result.addToEVS();
        result.setFromState(fromState);
        result.setToState(toState);
        _transitions.add(result);
        return result;
    }

    /**
     * If the rule text is rejected, the transition is unregistered again and the exception
     * rethrown. A failed call therefore leaves neither a registration nor an entry in
     * _transitions.
     */
    public Transition createTransition( String name, State fromState, State toState, String ruleText )
        throws InvalidApplicationException
    {
        TransitionImpl result = new TransitionImpl(_application, this);
        result.setName(name);
        result.addToEVS();
        result.setFromState(fromState);
        result.setToState(toState);
        try
        {
            result.getTransitionRule().setText(ruleText);
        }
        catch( InvalidApplicationException ex )
        {
            result.removeFromEVS();
            throw ex;
        }
        _transitions.add(result);
        return result;
    }

    /**
     * Asks the validator first, then unregisters the transition before removing it from the table.
     */
    public void removeTransition( String name )
        throws InvalidApplicationException
    {
        getValidator().getMapValidator().testRemoveTransition(name, this);
        TransitionImpl s = (TransitionImpl)_transitions.get(name);
        s.removeFromEVS();
        _transitions.remove(name);
    }

    public void setEntryState( SimpleState state )
        throws InvalidApplicationException
    {
        setEntryState((State)state);
    }

    /**
     * Any state that gets past validateEntryState and is not a SimpleState fails the cast with
     * ClassCastException.
     */
    public void setEntryState( State state )
        throws InvalidApplicationException
    {
        validateEntryState(state);
        _entryState = (SimpleState)state;
    }

    public boolean validateEntryState( State state )
        throws InvalidApplicationException
    {
    	return getValidator().getMapValidator().testEntryState(state, this);
    }

    public boolean validate()
        throws InvalidApplicationException
    {
        // Non-short-circuit & makes the inherited checks, the entry-state test and the
        // minimum-states test all run even after one returns false. Each transition is then
        // validated as well.
        boolean result = super.validate() &
            validateEntryState(_entryState) &
            getValidator().getMapValidator().testNonConcurrentSubmapMinStates(this);
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            TransitionImpl s = ((TransitionImpl)i.next());
            result &= s.validate();
        }
        return result;
    }

    public void toXML( Document document, Element parent )
    {
        super.toXML(document, parent);
        Element e;
        for(Iterator i=_states.iterator(); i.hasNext();)
        {
            StateImpl si = (StateImpl)i.next();
            // The state type value picks the wrapper tag: 0, 1 and 2 go to simpleState,
            // nonConcurrentSubmap and concurrentSubmap as the cases list, and any other value
            // throws ADCSystemException.
            switch( si.getStateType().intValue() )
            {
            case 0:
                e = ADCXMLHelper.createChildElement(document, parent, "simpleState");
                break;

            case 1:
                e = ADCXMLHelper.createChildElement(document, parent, "nonConcurrentSubmap");
                break;

            case 2:
                e = ADCXMLHelper.createChildElement(document, parent, "concurrentSubmap");
                break;

            default:
                throw new ADCSystemException("Unknown state type!!");
            }
            si.toXML(document,e);
        }
        // Written after all child states and before the transitions, so _entryState must already
        // be set by initialize or fromXML.
        ADCXMLHelper.setAttributeValue(parent, "entryState", _entryState.getName());
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            TransitionImpl s = ((TransitionImpl)i.next());
            s.toXML(document,ADCXMLHelper.createChildElement(document, parent, "transition"));
        }
    }

    /**
     * Reading is order-sensitive: description elements are skipped, state elements are built and
     * stored, and the first transition element ends the first loop. super.fromXML registers this
     * submap before any child is read, so the addToEVS it triggers covers only the submap itself.
     * Each child state then registers itself in its own fromXML.
     */
    public void fromXML( Element parent )
        throws InvalidXMLException, InvalidApplicationException
    {
        super.fromXML(parent);
        String tagName;
        Element e;
        StateImpl s;
        // States come first; the entry state is resolved once the first transition is reached
        Iterator i=ADCXMLHelper.getChildElements(parent).iterator();
        for (; i.hasNext();)
        {
            e = (Element)i.next();
            tagName = e.getLocalName();

            if( tagName.equals("description") )
                continue;
            else if( tagName.equals("simpleState") )
            {
                s = new SimpleStateImpl(_application, this);
                s.fromXML(e);
                _states.add(s);
            }
            else if( tagName.equals("nonConcurrentSubmap") )
            {
                s = new NonConcurrentSubmapImpl(_application, this);
                s.fromXML(e);
                _states.add(s);
            }
            else if( tagName.equals("concurrentSubmap") )
            {
                s = new ConcurrentSubmapImpl(_application, this);
                s.fromXML(e);
                _states.add(s);
            }
            else if( tagName.equals("transition") )
            {
            	TransitionImpl t = new TransitionImpl(_application, this);
            	t.fromXML(e);
            	_transitions.add(t);
                // Breaking here lets the entry state be looked up once all states are loaded and
                // before further transitions are read.
                break;
            }
            else throw new InvalidXMLElementValueException(parent.getLocalName(), tagName, "");
        }
        // With no transition children, the first loop runs to the end and this lookup still sees
        // every state. findStateByName searches only direct children, so the entry state must be
        // one of them.
        setEntryState(findStateByName(ADCXMLHelper.getStringAttributeValue(parent, "entryState", false, null)));
        // After the first transition only transition elements are allowed; a state or description
        // element here throws InvalidXMLElementValueException.
        while( i.hasNext() )
        {
        	e = (Element)i.next();
        	tagName = e.getLocalName();
        	
        	if( tagName.equals("transition") )
        	{
	        	TransitionImpl t = new TransitionImpl(_application, this);
	        	t.fromXML(e);
	        	_transitions.add(t);
        	}
            else throw new InvalidXMLElementValueException(parent.getLocalName(), tagName, "");
        }
    }

    /**
     * Registers this submap and its child states through the inherited pass, then each transition.
     */
    public void addToEVS()
    {
        super.addToEVS();
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            TransitionImpl s = ((TransitionImpl)i.next());
            s.addToEVS();
        }
    }

    /**
     * Reverse of addToEVS: transitions are unregistered first, then the inherited pass unregisters
     * child states and finally this submap.
     */
    public void removeFromEVS()
    {
        for(Iterator i=_transitions.iterator(); i.hasNext();)
        {
            TransitionImpl s = ((TransitionImpl)i.next());
            s.removeFromEVS();
        }
        super.removeFromEVS();
    }
}
