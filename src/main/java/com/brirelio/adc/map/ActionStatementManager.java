/*
 * Declares an ordered list of action statements addressed by int position. The create methods
 * either append or insert ahead of a given index. Find, remove and move work on those same
 * positions, and size reports how many statements the list holds.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface ActionStatementManager extends ADCObject
{
  //~ Methods ================================================================

  public ActionStatement createActionStatement ()
    throws InvalidApplicationException;

  public ActionStatement createActionStatement (int insertBefore)
    throws InvalidApplicationException;

  public ActionStatement findActionStatementByPosition (int position);

  public void removeActionStatement (int position)
    throws InvalidApplicationException;

  public void moveActionStatement (int fromPosition, int toPosition)
    throws InvalidApplicationException;

  public int size ();
}
