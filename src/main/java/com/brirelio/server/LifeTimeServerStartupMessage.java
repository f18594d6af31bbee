/*
 * Message that carries two strings set once by the constructor, a version and a configuration file
 * name, in public mutable fields.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeServerStartupMessage extends BrirelioMessageBase{
	
	public String _currentVersion;
	public String _serverInstanceConfigurationFileName ;
	
	public LifeTimeServerStartupMessage(String currentVersion, String serverInstanceConfigurationFileName){
		_currentVersion = currentVersion;
		_serverInstanceConfigurationFileName = serverInstanceConfigurationFileName;
	}
}
