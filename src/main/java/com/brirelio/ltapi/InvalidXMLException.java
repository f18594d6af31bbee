/*
 * Checked exception directly under LtException that carries only a message.
 */
package com.brirelio.ltapi;

public class InvalidXMLException extends LtException {

	public InvalidXMLException(String message) {
		super(message);
	}
}
