/*
 * Carries the version and configuration URL that instance zero logs and prints to standard output
 * once its RMI services have started.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeServerReadyMessage extends BrirelioMessageBase 
{
    public String _currentVersion;
    public String _serverInstanceConfigurationFileName;
    
    public LifeTimeServerReadyMessage(String currentVersion, String serverInstanceConfigurationFileName)
    {
        _currentVersion = currentVersion;
        _serverInstanceConfigurationFileName = serverInstanceConfigurationFileName;
    }
}
