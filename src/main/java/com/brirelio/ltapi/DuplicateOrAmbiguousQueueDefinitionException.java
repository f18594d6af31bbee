/*
 * Configuration exception carrying the queue name alongside the message; getQueueName returns it
 * unchanged.
 */
package com.brirelio.ltapi;

public class DuplicateOrAmbiguousQueueDefinitionException extends InvalidConfigurationException {

	private String _queueName;
	
	public DuplicateOrAmbiguousQueueDefinitionException(String queueName, String message) {
		super(message);
		_queueName = queueName;
	}

	public String getQueueName() {
		return _queueName;
	}
}
