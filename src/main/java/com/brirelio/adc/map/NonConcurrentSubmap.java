/*
 * Declares a Submap that owns transitions and has one entry state. States are added here as simple
 * states or concurrent submaps, while non-concurrent children come from the inherited Submap
 * methods. Transitions can be created bare, with from and to states, or with rule text as well.
 * They can then be listed, found or removed by name.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;

public interface NonConcurrentSubmap extends Submap
{
  public State getEntryState ();
  /**
   * Accepts only a SimpleState, although getEntryState returns the wider State type.
   */
  public void setEntryState (SimpleState entryState)
    throws InvalidApplicationException;
  public Transition createTransition (String name)
    throws InvalidApplicationException;
  public Transition createTransition (String name, State fromState,
    State toState)
      throws InvalidApplicationException;
  public Transition createTransition (String name, State fromState,
    State toState, String ruleText)
      throws InvalidApplicationException;
  public SimpleState createSimpleState (String name)
    throws InvalidApplicationException;
  public SimpleState createSimpleState (String name, String description)
    throws InvalidApplicationException;
  public ConcurrentSubmap createConcurrentSubmap (String name)
    throws InvalidApplicationException;
  public ConcurrentSubmap createConcurrentSubmap
    (String name, String description)
      throws InvalidApplicationException;
  public Transition[] getTransitions ();
  public String[] getTransitionNames ();
  public void removeTransition (String name)
    throws InvalidApplicationException; 
  public Transition findTransitionByName (String name);
}
