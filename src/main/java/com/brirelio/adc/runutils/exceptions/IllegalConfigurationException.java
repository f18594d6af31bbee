package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when configuration information is missing or makes
* no sense.
*
*/

public class IllegalConfigurationException extends UtilityException
{

	/**
	 * Error number 15. XmlReader passes the configuration file name as configurationSource, and
	 * details go on a line below.
	 */
	public IllegalConfigurationException (String configurationSource, String details)
	{
		super(15, "IllegalConfigurationException",
			"There was an error with the configuration in " + configurationSource + "\n" +
			"Reason is:\n" + details);
	}
}
