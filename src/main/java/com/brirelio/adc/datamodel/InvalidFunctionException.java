/*
 * Application error tied to one function. The function name is stored beside the application and
 * data model names given to InvalidApplicationException, with an optional cause.
 */
package com.brirelio.adc.datamodel;

import com.brirelio.adc.InvalidApplicationException;

public class InvalidFunctionException extends InvalidApplicationException
{
  public String _functionName;

  public InvalidFunctionException(String applicationName, String dataModelName, String functionName)
  {
    super(applicationName, dataModelName);
    _functionName = functionName;
  }

  public InvalidFunctionException(String applicationName, String dataModelName, String functionName,
                                  Throwable cause)
  {
    super(applicationName, dataModelName, cause);
    _functionName = functionName;
  }

  public String getFunctionName()
  {
    return _functionName;
  }
}
