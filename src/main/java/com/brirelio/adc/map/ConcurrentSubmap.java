/*
 * Declares a Submap whose children are NonConcurrentSubmaps, created with or without a
 * description; size gives their count.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.InvalidApplicationException;

public interface ConcurrentSubmap extends Submap
{
  public int size ();
  public NonConcurrentSubmap createNonConcurrentSubmap (String name,
    String description)
      throws InvalidApplicationException;
  public NonConcurrentSubmap createNonConcurrentSubmap (String name)
    throws InvalidApplicationException;
}
