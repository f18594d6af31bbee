/*
 * A submap whose children are NonConcurrentSubmapImpl instances held in the inherited _states
 * list. initialize creates two children named by the map validator. A removal is first passed to
 * the validator's test and then handed to the superclass. validate adds a validator check of the
 * minimum child count to the superclass checks. XML writes each child in a nonConcurrentSubmap
 * element and reads children back the same way.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.map.ConcurrentSubmap;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The concurrent submap is a submap containing multiple submaps executing in parallel.
 * There must be a minimum of two submaps owned by a concurrent submap.
 */
public class ConcurrentSubmapImpl extends SubMapImpl implements ConcurrentSubmap {
    public ConcurrentSubmapImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent, StateTypes.CONSUBMAP);
    }

    /** Create two submaps */
    public void initialize() {
        try {
            // Each child's name is requested from the validator separately, both with the "Submap"
            // prefix.
            createNonConcurrentSubmap(getValidator().getMapValidator().generateUniqueStateName("Submap"));
            createNonConcurrentSubmap(getValidator().getMapValidator().generateUniqueStateName("Submap"));
        }
        catch (InvalidApplicationException iae) {
            // The checked exception is rethrown as an unchecked system error, because initialize
            // declares none.
            throw new ADCSystemException(iae.getMessage());
        }
    }

    /*****************************************************************************************
     * ConcurrentSubmap interface
     ****************************************************************************************/

    public void removeState(String aName) throws InvalidApplicationException {
        // The validator test runs before the superclass removes anything.
        getValidator().getMapValidator().testRemoveStateFromConcurrentSubmap(this);

        //call super class to perform action
        super.removeState(aName);
    }

    public boolean validate() throws InvalidApplicationException {
        boolean allOK = super.validate();

        // &= keeps the superclass result and also runs the minimum-state test.
        allOK &= getValidator().getMapValidator().testConcurrentSubmapMinStates(this);

        return allOK;
    }

    public void toXML(Document doc, Element parent) {
        super.toXML(doc, parent);

        for (Iterator it = _states.iterator(); it.hasNext();) {
            StateImpl state = (StateImpl) it.next();
            // Only children whose state type is 1 are written; any other type stops serialization
            // with an ADCSystemException.
            switch (state.getStateType().intValue()) {
                case 1:
                    Element stateParent = ADCXMLHelper.createChildElement(doc, parent, "nonConcurrentSubmap");
                    state.toXML(doc, stateParent);
                    break;
                default:
                    throw new ADCSystemException("Unknown state type!!");
            }
        }
    }

    public void fromXML(Element parent) throws InvalidXMLException, InvalidApplicationException {
        super.fromXML(parent);

        List subMaps = ADCXMLHelper.getChildElements(parent, "nonConcurrentSubmap");
        for (Iterator i = subMaps.iterator(); i.hasNext();) {
            Element el = (Element) i.next();
            // Each child is filled from its element before it is added to _states, and it is not
            // passed to addToEVS here.
            NonConcurrentSubmapImpl stateImpl = new NonConcurrentSubmapImpl(_application, this);
            stateImpl.fromXML(el);
            _states.add(stateImpl);
        }
    }
}
