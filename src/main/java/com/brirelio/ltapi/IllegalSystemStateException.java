/*
 * Checked, message-only base for the not-found, already-loaded and not-idle exceptions.
 */
package com.brirelio.ltapi;

public class IllegalSystemStateException extends LtException {

	public IllegalSystemStateException(String message) {
		super(message);
	}
}
