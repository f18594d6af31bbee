/*
 * Keeps load statements by integer position. They can be created with or without a position,
 * found, moved from one position to another, removed, and counted with size. Creation, moves and
 * removal may throw; finding does not declare it.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface LoadStatementManager extends ADCObject
{
  public LoadStatement createLoadStatement() throws InvalidApplicationException;

  public LoadStatement createLoadStatement(int position) throws InvalidApplicationException;

  public LoadStatement findLoadStatementByPosition(int position);

  public void moveLoadStatement(int oldPosition, int newPosition) throws InvalidApplicationException;

  public void removeLoadStatement(int position) throws InvalidApplicationException;

  public int size();
}
