/*
 * Boolean variable definition whose default is an Integer-style wrapper, a Boolean, and whose
 * setter may throw.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface BooleanVarDefinition extends VariableDefinition
{
  public void setDefault(Boolean _default) throws InvalidApplicationException;

  public Boolean getDefault();
}
