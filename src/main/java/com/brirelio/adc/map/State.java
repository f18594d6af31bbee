/*
 * A named map element whose kind is reported by getStateType.
 */
package com.brirelio.adc.map;

import com.brirelio.adc.ADCNamedObject;

public interface State extends ADCNamedObject
{
  public StateTypes getStateType();
}
