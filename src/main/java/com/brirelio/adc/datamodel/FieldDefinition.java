/*
 * Named field with a type given as a string and an optional flag. Changing the flag declares
 * InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCNamedObject;
import com.brirelio.adc.InvalidApplicationException;

public interface FieldDefinition extends ADCNamedObject
{
  public String getType();

  public boolean isOptional();

  public void setOptional(boolean optional) throws InvalidApplicationException;
}
