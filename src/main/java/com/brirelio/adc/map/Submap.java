/*
 * Declares a State that contains other states. Its children can be listed, found or removed by
 * name, and non-concurrent child submaps can be created with or without a description.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;

public interface Submap extends State
{
  public State[] getStates ();
  public State findStateByName (String name);
  public String[] getStateNames ();
  public NonConcurrentSubmap createNonConcurrentSubmap (String name)
    throws InvalidApplicationException;
  public NonConcurrentSubmap createNonConcurrentSubmap (String name,
    String description)
      throws InvalidApplicationException;
  public void removeState (String name)
    throws InvalidApplicationException;
}
