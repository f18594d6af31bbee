package com.brirelio.apiimpl.agent;

/**
 * Init message with no application name; its only payload is the database type.
 */
public class LifeTimeSetInitMessage extends LifeTimeAPIMessage {

	public LifeTimeSetInitMessage(String dbType) {
		super();
		m_sType = dbType;
	}

	public String m_sType;
}
