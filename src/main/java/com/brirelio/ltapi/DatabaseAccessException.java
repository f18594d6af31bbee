/*
 * Unchecked, message-only exception; as an LtSystemException subclass, callers need not declare
 * it.
 */
package com.brirelio.ltapi;

public class DatabaseAccessException extends LtSystemException {

	public DatabaseAccessException(String message) {
		super(message);
	}
}
