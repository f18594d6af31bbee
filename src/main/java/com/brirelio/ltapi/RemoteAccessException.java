/*
 * Unchecked message-only exception; extending LtSystemException means no throws clause is needed.
 */
package com.brirelio.ltapi;

public class RemoteAccessException extends LtSystemException {

	public RemoteAccessException(String message) {
		super(message);
	}
}
