/*
 * Models a map transition from one state to another, owning a boolean rule and an action-statement
 * manager that are built once in the constructor. Each change to the name or to either endpoint is
 * mirrored into the map validator, and the validate methods ask that same validator, so its view
 * stays in step with this object. Serialization writes the rule, the endpoint names and the
 * actions under the parent element. Loading registers the transition with the validator before the
 * rule and states are read, and resolves state names through the parent submap.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.Transition;
import com.brirelio.adc.map.TransitionRule;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * <p>Title: TransitionImpl</p>
 * <p>Description: A class that implements a map transition</p>
 *
 */
public class TransitionImpl extends ADCNamedObjectImpl implements Transition 
{
	/**
	 * Either endpoint may be null: the validator then receives a null name and toXML writes an
	 * empty string.
	 */
	private StateImpl					_fromState;
	private StateImpl					_toState;
	/**
	 * Built with this transition as its parent, so the rule's getTransitionName returns this
	 * transition's current name.
	 */
	private TransitionRuleImpl			_rule;
	private ActionStatementManagerImpl	_actionStatementManager;
  
	public TransitionImpl(ApplicationImpl application, ADCObject parent)
	{
		super(application, parent);
    
		// Construct new rule and action manager items
		_rule = new TransitionRuleImpl(application, this);
    
		// Never replaced after construction; fromXML loads into this same instance.
		_actionStatementManager = new ActionStatementManagerImpl(application, this);
	}

	public State getFromState()
	{
		return _fromState;
	}
  
	public State getToState()
	{
		return _toState;
	}
  
	public TransitionRule getTransitionRule()
	{
		return (TransitionRule)_rule;
	}
  
	public ActionStatementManager getTransitionActionManager()
	{
		return _actionStatementManager;
	}
	  
	public void setName(final String name) throws InvalidApplicationException
	{
		String oldName = getName();
		setNameInternal(name);
		// A rename is reported only when there was an old name and it differs ignoring case, so
		// "Go" to "GO" makes no validator call; a first naming registers nothing here, which
		// addToEVS does instead.
		if ((oldName != null) && !oldName.equalsIgnoreCase(name)) {
			super.getValidator().getMapValidator().renameTransition(oldName, name);
		}
	}
	  
	public void setFromState(State state) throws InvalidApplicationException
	{
		// Both checks run before the field changes and get the candidate paired with the current
		// to state; their boolean results are not used, so only a thrown
		// InvalidApplicationException keeps the old state.
		validateFromState((StateImpl)state);
		validateFromAndToStates((StateImpl)state, _toState);
		_fromState = (StateImpl) state;
        // The validator always gets the full pair of endpoint names, null for an unset side, even
        // though only one side changed.
        getValidator().getMapValidator().updateTransitionStates(
            (_fromState == null ? null : _fromState.getName()), 
            (_toState == null ? null : _toState.getName()),
            getName());
	}
	  
	public void setToState(State state) throws InvalidApplicationException
	{
		// Mirrors setFromState: the candidate is checked against the current from state before
		// assignment.
		validateToState((StateImpl)state);
		validateFromAndToStates(_fromState, (StateImpl)state);
		_toState = (StateImpl) state;
        getValidator().getMapValidator().updateTransitionStates(
            (_fromState == null ? null : _fromState.getName()), 
            (_toState == null ? null : _toState.getName()),
            getName());
	}  
  
	protected boolean validateName(final String name) throws InvalidApplicationException
	{
		boolean valid = true;
		String oldName = getName();
		if (oldName != null) {
			// The same name ignoring case is accepted with no validator call; otherwise removing
			// the old name is tested against the parent cast to NonConcurrentSubmapImpl, and then
			// the new name must also pass.
			if (oldName.equalsIgnoreCase(name)) return true;
			valid &= getValidator().getMapValidator().testRemoveTransition(oldName, 
				(NonConcurrentSubmapImpl) _parent);
		}
		return valid &= getValidator().getMapValidator().testAddTransitionName(name);
	}
  
	protected boolean validateFromState(final StateImpl fromState) throws InvalidApplicationException
	{
		return getValidator().getMapValidator().testFromState(this, fromState);
	}
  
	protected boolean validateToState(final StateImpl toState) throws InvalidApplicationException
	{
		return getValidator().getMapValidator().testToState(this, toState);
	}
  
	protected boolean validateFromAndToStates(final StateImpl fromState, final StateImpl toState) 
			throws InvalidApplicationException
	{
		return getValidator().getMapValidator().testFromAndToStates(this, fromState, toState);
	}
  
	public boolean validate() throws InvalidApplicationException
	{
		// Non-short-circuit & runs every check even after one fails, so each can report its own
		// problems; the result is true only if all pass.
		return super.validate()
				& validateFromState(_fromState)
				& validateToState(_toState)
				& validateFromAndToStates(_fromState, _toState)
				& _rule.validate()
				& _actionStatementManager.validate();			
	}

	public void toXML(Document document, Element parent)
	{
		super.toXML(document, parent);
        
		// now get the rule's own tag
		Element ourElement = ADCXMLHelper.createChildElement(document,
			parent,	"transitionRule");
		// The rule gets its own transitionRule child element, which fromXML later reads back.
		_rule.toXML(document, ourElement);
		// set the from state tag
		ADCXMLHelper.setChildElementValue(document, parent, "from", 
			(_fromState != null ? _fromState.getName() : ""));
		// set the to state tag
		ADCXMLHelper.setChildElementValue(document, parent, "to", 
			(_toState != null ? _toState.getName() : ""));
		// set the manager:
		if (_actionStatementManager.size() > 0) 
		{
			// Written only when there is at least one action; fromXML checks for a null element,
			// so a missing transitionActions element loads as no actions.
			ourElement = ADCXMLHelper.createChildElement(document, parent, 
				"transitionActions");
			_actionStatementManager.toXML(document, ourElement);
		}
	}
    
	public void fromXML(Element parent) throws InvalidXMLException, InvalidApplicationException
	{
		super.fromXML(parent);
        //to get referenced in EVS
        addToEVS();
		// first, read the rule
		Element ourElement = ADCXMLHelper.getChildElement(parent, 
			"transitionRule", false);
    
		// Read after addToEVS, so the transition is already registered when the rule and the
		// states are loaded.
		_rule.fromXML(ourElement);
		String fromState = ADCXMLHelper.getStringChildElementValue(parent, 
			"from", false, null);    
		// The looked-up state goes through setFromState, so it is validated and pushed to the
		// validator just as an edit would be.
		setFromState(((SubMapImpl)_parent).findStateByName(fromState));
		// set the to state tag
		String toState = ADCXMLHelper.getStringChildElementValue(parent, 
			"to", false, null);    
		// Loaded after the from state, so the pair check in setToState already sees the loaded
		// _fromState.
		setToState(((SubMapImpl)_parent).findStateByName(toState)); 
		// set the manager:	
		ourElement = ADCXMLHelper.getChildElement(parent, "transitionActions", true);

		if (ourElement != null)
			_actionStatementManager.fromXML(ourElement);
	}
  
	public ADCObject[] getReferences(boolean recursive)
	{
		// Transitions report no references; callers get null, not an empty array.
		return null;
	}

	// ADCObject Interface methods
	public void addToEVS()
	{
		// Registers the transition before its actions; removeFromEVS undoes these steps in the
		// reverse order.
		super.getValidator().getMapValidator().addTransition(this);
		_actionStatementManager.addToEVS();
	}

	public void removeFromEVS()
	{
		_actionStatementManager.removeFromEVS();
		super.getValidator().getMapValidator().removeTransition(getName());
	}
}
