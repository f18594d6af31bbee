/*
 * Query exception that records the customer id alongside the message, readable through
 * getCustomerId.
 */
package com.brirelio.ltapi;

public class CustomerNotFoundException extends QueryException {

	private String _customerId;
	
	public CustomerNotFoundException(String customerId, String message) {
		super(message);
		_customerId = customerId;
	}

	public String getCustomerId() {
		return _customerId;
	}
}
