/*
 * Date-time variable definition whose default is held as a java.util.Date; the setter may throw.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

import java.util.Date;

public interface DateTimeVarDefinition extends VariableDefinition
{
  public Date getDefault();

  public void setDefault(Date defaultValue) throws InvalidApplicationException;
}
