package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.map.TransitionRule;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.BooleanExpressionImpl;

/**
 * 
 * <p>Title: TransitionRuleImpl</p>
 * <p>Description: A class that implements Transition's rule</p>
 *
 */
public class TransitionRuleImpl extends BooleanExpressionImpl implements TransitionRule
{
	/**
	 * The parent must be a TransitionImpl, because getTransitionName casts it.
	 */
	public TransitionRuleImpl(ApplicationImpl application, ADCObject parent)
	{
		super(application, parent);
	}

	public String getTransitionName()
	{
		return ((TransitionImpl)_parent).getName();
	}
  
	/**
	 * The text is stored first, then the EVS copy is updated under the owning transition's name.
	 */
	public void setText(String text) throws InvalidApplicationException
	{
		// Keep the EVS in sync with the new rule text
		setTextInternal(text);
		super.getValidator().getMapValidator().updateTransitionRule(text, getTransitionName());
	}
	
	/**
	 * The text is checked in the context of the owning transition.
	 */
	protected boolean validateText(String value) throws InvalidApplicationException
	{
		return getValidator().getMapValidator().testTransitionRule(value, getTransitionName());
	}
	  
	public ADCObject[] getReferences(boolean recursive)
	{
		return null;
	}
	  
	/**
	 * TransitionImpl.addToEVS registers the transition together with its rule, so nothing is added
	 * here.
	 */
	public void addToEVS()
	{
		// Do nothing.  All the work was done by our parent.
	}
	
	public void removeFromEVS()
	{
		// Do nothing.  All the work was done by our parent.
	}
}
