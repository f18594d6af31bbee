/*
 * Abstract base for queue errors that records the four connection settings as public string
 * fields, in the order context factory, provider URL, connection factory, queue name.
 */
package com.brirelio.adc.runutils;

public abstract class QueueException extends ADCUtilityException
{
	public String _initialContextFactoryName;
	public String _providerUrl;
	public String _queueConnectionFactoryName;
	public String _queueName;

	public QueueException(String initialContextFactoryName, String providerUrl, String queueConnectionFactoryName, String queueName)
	{
		_initialContextFactoryName = initialContextFactoryName;
		_providerUrl = providerUrl;
		_queueConnectionFactoryName = queueConnectionFactoryName;
		_queueName = queueName;
	}

	/**
	 * Same four settings, but the cause is handed to the parent constructor first, so it stays
	 * chained to this exception.
	 */
	public QueueException(String initialContextFactoryName, String providerUrl, String queueConnectionFactoryName, String queueName, Throwable cause)
	{
		super(cause);
		_initialContextFactoryName = initialContextFactoryName;
		_providerUrl = providerUrl;
		_queueConnectionFactoryName = queueConnectionFactoryName;
		_queueName = queueName;
	}
}
