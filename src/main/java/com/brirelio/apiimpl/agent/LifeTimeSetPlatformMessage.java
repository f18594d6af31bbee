package com.brirelio.apiimpl.agent;

/**
 * Sends the platform definitions as a "platformDefinitions" context entry, with no application
 * name.
 */
public class LifeTimeSetPlatformMessage extends LifeTimeAPIMessage {

	public LifeTimeSetPlatformMessage(String platformDefinitions) {
		super();
		addContext("platformDefinitions", platformDefinitions);
	}

}
