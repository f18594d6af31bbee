/*
 * Illegal-system-state exception that carries only a message.
 */
package com.brirelio.ltapi;

public class SystemNotIdleException extends IllegalSystemStateException {

	public SystemNotIdleException(String message) {
		super(message);
	}
}
