/*
 * Configuration error that keeps, in the public _url field, the location text given at
 * construction, optionally with a cause.
 */
package com.brirelio.apicore.config;

public class CouldNotLoadServerInstanceConfigurationException extends ConfigurationException
{
  /**
   * Holds whatever text the caller passes; EngineConfigurationManager passes "Instance Id not
   * found".
   */
  public String _url;

  public CouldNotLoadServerInstanceConfigurationException(String url)
  {
    super();
    _url = url;
  }

  public CouldNotLoadServerInstanceConfigurationException(String url, Throwable t)
  {
    super(t);
    _url = url;
  }
}
