package com.brirelio.apiimpl.agent;

/**
 * Upgrade message holding the application name and current version; _currentVersion is
 * package-private, unlike its siblings' public fields.
 */
public class LifeTimeUpgradeApplicationMessage extends LifeTimeApplicationOperationMessage {
	String _currentVersion;
	
	public LifeTimeUpgradeApplicationMessage(String applicationName, String currentVersion) {
		super(applicationName);
		_currentVersion = currentVersion;
	}
}
