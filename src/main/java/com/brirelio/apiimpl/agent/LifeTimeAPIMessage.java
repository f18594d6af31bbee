package com.brirelio.apiimpl.agent;

import com.brirelio.apicore.ContextAdapter;
import com.brirelio.apicore.BrirelioMessageBase;

/**
 * For java classes that marshal into messages for the controller and 
 * application agents.
 */
public class LifeTimeAPIMessage extends BrirelioMessageBase {
	// protected so that subclasses can use.
	protected void addContext(String name, String value) {
		// Subclass constructors call this to attach their named values to the message.
		getContexts().add(new ContextAdapter(name, value));
	}
}
