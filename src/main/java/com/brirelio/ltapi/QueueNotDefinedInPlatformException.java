/*
 * Configuration exception storing the queue name beside the message, which getQueueName returns
 * unchanged.
 */
package com.brirelio.ltapi;

public class QueueNotDefinedInPlatformException extends InvalidConfigurationException {

	private String _queueName;
		
	public QueueNotDefinedInPlatformException(String queueName, String message) {
		super(message);
		_queueName = queueName;
	}

	public String getQueueName() {
		return _queueName;
	}
}
