/*
 * Declares a named link from one State to another. It carries a TransitionRule and an
 * ActionStatementManager holding its ordered action statements.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.InvalidApplicationException;

public interface Transition extends ADCNamedObject
{
  public State getFromState ();
  public void setFromState (State fromState)
    throws InvalidApplicationException;
  public State getToState ();
  public void setToState (State toState)
    throws InvalidApplicationException;
  public TransitionRule getTransitionRule ();
  public ActionStatementManager getTransitionActionManager ();
}
