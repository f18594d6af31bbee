/*
 * Configuration failure extending BrirelioSystemException; every constructor hands its optional
 * message and cause straight to the superclass.
 */
package com.brirelio.apicore.config;

import com.brirelio.apicore.BrirelioSystemException;

public class ConfigurationSystemException extends BrirelioSystemException
{
	public ConfigurationSystemException()
	{
		super();
	}
	public ConfigurationSystemException(Throwable t)
	{
		super(t);
	}
  public ConfigurationSystemException(String msg)
  {
    super(msg);
  }
  /**
   * BaseConfigurationManager.parseXMLAndHandleErrors uses this form to wrap XML parsing and
   * data-binding failures under "Could not parse XML".
   */
  public ConfigurationSystemException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
