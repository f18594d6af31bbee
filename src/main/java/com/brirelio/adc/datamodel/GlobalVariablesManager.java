/*
 * Holds global variable definitions. One factory per type (boolean, string, integer, float,
 * date-time, trend) creates a definition under a name. Definitions can then be listed, looked up
 * and removed by that name, alongside a description. Unlike the customer manager, it has no
 * primary-key variable. Creation, removal and setting the description declare
 * InvalidApplicationException.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface GlobalVariablesManager extends ADCObject
{
  public BooleanVarDefinition createBooleanVarDefinition(String name) throws InvalidApplicationException;

  public StringVarDefinition createStringVarDefinition(String name) throws InvalidApplicationException;

  public IntegerVarDefinition createIntegerVarDefinition(String name) throws InvalidApplicationException;

  public FloatVarDefinition createFloatVarDefinition(String name) throws InvalidApplicationException;

  public DateTimeVarDefinition createDateTimeVarDefinition(String name) throws InvalidApplicationException;

  public VarTrendDefinition createVarTrendDefinition(String name) throws InvalidApplicationException;

  public String[] getVariableNames();

  public VariableDefinition findVariableByName(String name);

  public void removeVariableDefinition(String name) throws InvalidApplicationException;

  public String getDescription();

  public void setDescription(String description) throws InvalidApplicationException;
}
