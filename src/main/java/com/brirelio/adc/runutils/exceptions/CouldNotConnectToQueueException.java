package com.brirelio.adc.runutils.exceptions;

/**
* This exception is thrown when a connection to a queue cannot be made.
*
*/

public class CouldNotConnectToQueueException extends UtilityException
{

	/**
	 * Error number 4. Each connection setting gets its own line, followed by the reason on the
	 * last lines.
	 */
	public CouldNotConnectToQueueException (String queueName, String queueConnectionFactoryName, String initialContextFactoryName, String providerUrl, String reason)
	{
		super(4, "CouldNotConnectToQueueException",
			"Could not connect to the queue " + queueName + ".\n" +
			"queue connection factory name: " + queueConnectionFactoryName + "\n" +
			"initial context factory name: "  + initialContextFactoryName  + "\n" +
			"provider url: " + providerUrl + "\n" +
			"reason is:\n" + reason);
	}
}
