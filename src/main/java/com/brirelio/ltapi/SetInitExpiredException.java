/*
 * Checked exception directly under LtException with only a message.
 */
package com.brirelio.ltapi;

public class SetInitExpiredException extends LtException {

	public SetInitExpiredException(String message) {
		super(message);
	}
}
