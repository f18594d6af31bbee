/*
 * Base for messages that act on one named application, stored in _applicationName.
 */
package com.brirelio.apiimpl.agent;

public class LifeTimeApplicationOperationMessage extends LifeTimeAPIMessage {
	public String _applicationName;
	
	public LifeTimeApplicationOperationMessage(String applicationName) {
		_applicationName = applicationName;
	}
}
