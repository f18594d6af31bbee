/*
 * Integer variable definition whose default is held as an Integer; the setter may throw.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public interface IntegerVarDefinition extends VariableDefinition
{
  public void setDefault(Integer _default) throws InvalidApplicationException;

  public Integer getDefault();
}
