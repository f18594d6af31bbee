package com.brirelio.apicore.rmi;

import com.brirelio.apicore.BrirelioException;

/**
 * The RMI configuration document could not be parsed or bound.
 */
public class RMIConfigurationException extends BrirelioException {
	public RMIConfigurationException (String configurationXML, Throwable cause)
	{
		super (cause);
		_configurationXML = configurationXML;
	}

	public String _configurationXML;
}
