/*
 * Checks application names without building an application: it delegates to an ADCValidatorImpl
 * constructed with a null application.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.AppNameValidator;
import com.brirelio.adc.InvalidApplicationException;

public class AppNameValidatorImpl implements AppNameValidator 
{
  private ADCValidatorImpl _validator;
  
  public AppNameValidatorImpl()
  {
    _validator = new ADCValidatorImpl(null);
  }
  public boolean testApplicationName(String name) throws InvalidApplicationException
  {
    return _validator.testApplicationName(name);
  }
}
