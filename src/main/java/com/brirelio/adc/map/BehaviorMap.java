/*
 * Declares the top-level view of a behavior map. It gives access to a root NonConcurrentSubmap
 * through getMap and to an editable description. It also offers lookups over states and
 * transitions, either by name or by a from/to state pair.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface BehaviorMap extends ADCObject 
{
  public NonConcurrentSubmap getMap ();
  public String getDescription ();
  public void setDescription (String description)
    throws InvalidApplicationException;
  public State findStateByName (String name);
  public State[] getStates ();
  public String[] getStateNames ();
  public Transition findTransitionByName (String name);
  /**
   * Returns an array because more than one transition may link the same pair of states.
   */
  public Transition[] findTransitionsByStateNames
    (String fromStateName, String toStateName)
      throws InvalidApplicationException;
  public Transition[] findTransitionsByStates (State fromState, State toState)
    throws InvalidApplicationException;
  public Transition[] getTransitions ();
  public String[] getTransitionNames ();
}
