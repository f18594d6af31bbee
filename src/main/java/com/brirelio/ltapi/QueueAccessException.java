/*
 * Unchecked, message-only exception under LtSystemException, so it need not be declared.
 */
package com.brirelio.ltapi;

public class QueueAccessException extends LtSystemException {

	public QueueAccessException(String message) {
		super(message);
	}
}
