/*
 * Holds the customer-level variable definitions. One factory method per type (boolean, string,
 * integer, float, date-time, trend) creates a definition under a name. Listing, lookup and removal
 * all work by that same name. It also stores the name of the primary-key variable as a plain
 * string, and a free-text description. Every setter, factory and removal declares
 * InvalidApplicationException; the getters and the lookup do not.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;

public interface CustomerVariablesManager extends ADCObject
{
  public String getPrimaryKeyVariableName();

  public void setPrimaryKeyVariableName(String name) throws InvalidApplicationException;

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
