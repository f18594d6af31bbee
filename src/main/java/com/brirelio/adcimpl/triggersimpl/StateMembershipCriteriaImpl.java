/*
 * Keeps the state name that an event trigger's membership criterion refers to. Setting the name
 * first runs the event triggers validator's test on it, then stores it and reports it to that
 * validator with the owning trigger's name. validate adds this state check to the parent's checks.
 * The name is saved to and loaded from a "stateRef" child element, and loading goes through
 * setStateRef.
 */
package com.brirelio.adcimpl.triggersimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.triggers.StateMembershipCriteria;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * StateMembershipCriteriaImpl.java
 * 
 * This is the implementation for the StateMembershipCriteria interface.
 * 
 */

public class StateMembershipCriteriaImpl extends MembershipCriteriaImpl
		implements StateMembershipCriteria {

	/**
	 * Null until setStateRef runs, directly or from fromXML.
	 */
	private String _stateName;

	/**
	 * Constructor
	 * 
	 * @param app
	 *            Application
	 * @param parent
	 *            ADCObject
	 */
	public StateMembershipCriteriaImpl(ApplicationImpl app, ADCObject parent) {
		super(app, parent);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brirelio.adc.triggers.StateMembershipCriteria#getStateRef()
	 */
	public String getStateRef() {
		return _stateName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brirelio.adc.triggers.StateMembershipCriteria#setStateRef(java.lang
	 * .String)
	 */
	public void setStateRef(String newStateName)
			throws InvalidApplicationException {
		validateCriteriaState(newStateName);
		_stateName = newStateName;
		// Runs after the field is stored, so the validator is given the new name paired with this
		// criterion's trigger name.
		getValidator().getEventTriggersValidator()
				.updateEventTriggerCriteriaStateName(_stateName,
						getEventTriggerName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brirelio.adc.triggers.StateMembershipCriteria#validateCriteriaState
	 * (java.lang.String)
	 */
	public boolean validateCriteriaState(String stateName)
			throws InvalidApplicationException {
		// The result comes only from the validator's test of the given name against this
		// criterion's trigger name.
		return getValidator()
				.getEventTriggersValidator()
				.testEventTriggerCriteriaStateName(stateName,
						getEventTriggerName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brirelio.adcimpl.triggersimpl.MembershipCriteriaImpl#validate()
	 */
	@Override
	public boolean validate() throws InvalidApplicationException {
		// The non-short-circuit & runs the state check even when the parent check fails; for
		// example, false & true gives false with both checks done.
		boolean ret = super.validate() & validateCriteriaState(_stateName);
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brirelio.adcimpl.triggersimpl.MembershipCriteriaImpl#toXML(org.w3c
	 * .dom.Document, org.w3c.dom.Element)
	 */
	@Override
	public void toXML(Document doc, Element ele) {
		super.toXML(doc, ele);
		Element stateRefEle = ADCXMLHelper.createChildElement(doc, ele,
				"stateRef");
		// Writes the current state name as the "name" attribute of the new "stateRef" child.
		ADCXMLHelper.setAttributeValue(stateRefEle, "name", this.getStateRef());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brirelio.adcimpl.triggersimpl.MembershipCriteriaImpl#fromXML(org.w3c
	 * .dom.Element)
	 */
	@Override
	public void fromXML(Element iele) throws InvalidXMLException,
			InvalidApplicationException {
		super.fromXML(iele);
		Element stateRefEle = ADCXMLHelper.getChildElement(iele, "stateRef",
				false);
		// Going through setStateRef means a loaded name is tested and reported to the validator
		// just like a direct set.
		this.setStateRef(ADCXMLHelper.getStringAttributeValue(stateRefEle,
				"name", false, null));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.brirelio.adcimpl.triggersimpl.MembershipCriteriaImpl#getReferences
	 * (boolean)
	 */
	@Override
	public ADCObject[] getReferences(boolean findRecursive) {
		// Returns null, not an empty array, so callers must check for null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brirelio.adcimpl.triggersimpl.AttributeComponentImpl#addToEVS()
	 */
	@Override
	public void addToEVS() {
		// Nothing to do
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.brirelio.adcimpl.triggersimpl.AttributeComponentImpl#removeFromEVS
	 * ()
	 */
	@Override
	public void removeFromEVS() {
		// Nothing to do
	}
}
