/*
 * Checked exception that records the queue name alongside the message, readable through
 * getQueueName.
 */
package com.brirelio.ltapi;

public class CouldNotConnectToQueueException extends LtException {

	private String _queueName;
	
	public CouldNotConnectToQueueException(String queueName, String message) {
		super(message);
		_queueName = queueName;
	}

	public String getQueueName() {
		return _queueName;
	}
}
