/*
 * Float variable definition whose default is held as a Double; the setter may throw.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface FloatVarDefinition extends VariableDefinition
{
  public Double getDefault();
  
  public void setDefault(Double _default) throws InvalidApplicationException;
}
