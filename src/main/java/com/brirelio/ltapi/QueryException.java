/*
 * Checked, message-only base for the customer, segment and script query exceptions.
 */
package com.brirelio.ltapi;

public class QueryException extends LtException {

	public QueryException(String message) {
		super(message);
	}
}
