/*
 * Wraps the root NonConcurrentSubmapImpl that holds an application's states and transitions.
 * initialize names the root after the application and registers it with the EVS before building
 * its contents. Lookups check the root's own name and then hand off to its recursive searches. The
 * list methods turn the root's getAllStates and getAllTransitions maps into arrays, with the root
 * itself first among the states. Validation, XML and references all pass through to the root, and
 * the map object itself is never registered in the EVS.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.map.BehaviorMap;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;
import com.brirelio.adcimpl.ADCDescribableImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BehaviorMapImpl extends ADCDescribableImpl implements BehaviorMap {
    // The topmost submap.
    private NonConcurrentSubmapImpl _map;

    /*****************************************************************************************
     * Constructors
     ****************************************************************************************/
    public BehaviorMapImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
        // The root exists from construction; initialize or fromXML fills it in.
        _map = new NonConcurrentSubmapImpl(_application, this);
    }

    /*****************************************************************************************
     * BehaviorMap interface
     ****************************************************************************************/
    /**
     * The state map is a submap named after the application. It is registered with the EVS and
     * then initialized.
     */
    public void initialize() {
        try {
            // The name is set before addToEVS so the root is registered under the application's
            // name, and its contents are created only after it is registered.
            _map.setName(_application.getName());
            _map.addToEVS();
            _map.initialize();
        }
        catch (InvalidApplicationException iae) {
            // The checked exception is turned into an unchecked system error, because initialize
            // declares none.
            throw new ADCSystemException(iae.getMessage());
        }
    }

    public State findStateByName(String name) {
        assertNotNull(name, "State name is null!");

        // The root is matched case-insensitively here before its tree is searched.
        if (_map.getName().equalsIgnoreCase(name)) {
            return _map;
        }
        //state may be within the submap's tree
        return _map.findStateByNameRecursive(name);
    }

    public Transition findTransitionByName(String name) {
        assertNotNull(name, "Transition name is null!");

        return _map.findTransitionByNameRecursive(name);
    }

    public Transition[] findTransitionsByStateNames(String fromName, String toName)
        throws InvalidApplicationException {
        assertNotNull(fromName, "From state name is null!");
        assertNotNull(toName, "To state name is null!");

        return findTransitionsByStates(findStateByName(fromName), findStateByName(toName));

    }

    public Transition[] findTransitionsByStates(State from, State to)
        throws InvalidApplicationException {
        assertNotNull(from, "From state is null!");
        assertNotNull(to, "To state is null!");

        // Only states with the same parent are compared; states in different submaps give null.
        if (from.getParent() != to.getParent()) {
            return null;
        }
        // The search runs only when that shared parent is a NonConcurrentSubmap; any other parent
        // gives null.
        if (!(from.getParent() instanceof NonConcurrentSubmap)) {
            return null;
        }
        Collection c = _map.findTransitionsByStatesRecursive(from, to);
        // An empty result comes back as null, not as an empty array, so callers must check for
        // null.
        if (c.isEmpty()) {
            return null;
        }
        else {
            Transition[] array = new Transition[c.size()];
            int i = 0;
            for (Iterator it = c.iterator(); it.hasNext();) {
                array[i] = (Transition) it.next();
                i++;
            }
            return array;
        }
    }

    public NonConcurrentSubmap getMap() {
        return _map;
    }

    public String[] getStateNames() {
        Map states = _map.getAllStates();
        // One extra slot holds the root at index 0. For example, 3 entries in getAllStates give an
        // array of 4, and the rest follow the map's iteration order.
        String result[] = new String[states.size()+1];
        result[0] = _map.getName();
        int i = 1; // starting state name now included
        // i is advanced in the loop header, so the names fill slots 1 to size.
        for (Iterator it = states.keySet().iterator(); it.hasNext();i++) {
            result[i] = (String)it.next();
        }
        return result;
    }

    public State[] getStates() {
        Map states = _map.getAllStates();
        // This uses the same layout as getStateNames: the root is at index 0 and the map's values
        // follow, so the two arrays line up only if the map iterates keys and values in the same
        // order.
        State result[] = new State[states.size()+1];
        result[0] = _map;
        int i = 1; // starting state included
        for (Iterator it = states.values().iterator();it.hasNext();i++) {
            result[i] = (State)it.next();
        }
        return result;
    }

    public String[] getTransitionNames() {
        Map transitions = _map.getAllTransitions();
        // Transitions have no root slot, so the array is exactly the map's size.
        String result[] = new String[transitions.size()];
        int i = 0;
        for (Iterator it = transitions.keySet().iterator();it.hasNext();i++) {
            result[i] = (String)it.next();
        }
        return result;
    }

    public Transition[] getTransitions() {
        Map transitions = _map.getAllTransitions();
        Transition result[] = new Transition[transitions.size()];
        int i = 0;
        for (Iterator it = transitions.values().iterator();it.hasNext();i++) {
            result[i] = (Transition)it.next();
        }
        return result;
    }

    /*****************************************************************************************
     * XMLSerializable interface
     ****************************************************************************************/
    public boolean validate() throws InvalidApplicationException {
        boolean allOK = super.validate();
        // &= makes sure the root is validated even when the base validation fails.
        allOK &= _map.validate();
        return allOK;
    }

    /** content = <nonConcurrentSubmap> */
    public void toXML(Document doc, Element parent) {
        super.toXML(doc, parent);

        // The root is written inside a nonConcurrentSubmap child element, after the base class's
        // content.
        Element map = ADCXMLHelper.createChildElement(doc, parent, "nonConcurrentSubmap");
        _map.toXML(doc, map);
    }

    public void fromXML(Element parent) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(parent);
        // Reading mirrors toXML: the base content first, then the root from the
        // nonConcurrentSubmap child.
        Element map = ADCXMLHelper.getChildElement(parent, "nonConcurrentSubmap", false);
        _map.fromXML(map);
    }

    /*****************************************************************************************
     * ReferenceProvider interface
     ****************************************************************************************/
    public ADCObject[] getReferences(boolean refClass) {
        return _map.getReferences(refClass);
    }

    /*****************************************************************************************
     * ADCObjectImpl interface
     ****************************************************************************************/
    public void addToEVS() {
        // The behavior map itself is not registered with the EVS.
    }

    public void removeFromEVS() {
        // The behavior map itself is not registered with the EVS.
    }
}
