/*
 * Named function whose body is exposed as a FunctionDefinition.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.ADCNamedObject;

public interface Function extends ADCNamedObject
{
  public FunctionDefinition getFunctionDefinition();
}
