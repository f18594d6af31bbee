/*
 * Manages a set of named fields. Five typed factory methods each create a field under a name.
 * Fields can then be listed, found or removed by name, and size gives their count. Creation and
 * removal declare InvalidApplicationException; the listing, lookup and count do not.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface FieldDefinitionManager extends ADCObject
{
  public BooleanFieldDefinition createBooleanField(String name)
      throws InvalidApplicationException;

  public DateTimeFieldDefinition createDateTimeField(String name)
    throws InvalidApplicationException;

  public FloatFieldDefinition createFloatField(String name)
    throws InvalidApplicationException;

  public IntegerFieldDefinition createIntegerField(String name)
    throws InvalidApplicationException;

  public StringFieldDefinition createStringField(String name)
    throws InvalidApplicationException;

  public String[] getFieldDefinitionNames();

  public FieldDefinition findFieldByName(String name);

  public void removeField(String name) throws InvalidApplicationException;

  public int size();
}
