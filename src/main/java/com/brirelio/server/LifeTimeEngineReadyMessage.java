/*
 * Carries the version, configuration file name, application name and instance id that
 * LifeTimeServer logs and prints once an engine instance with a non-zero id has started its RMI
 * services.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeEngineReadyMessage extends BrirelioMessageBase 
{
    public String _currentVersion;
    public String _serverInstanceConfigurationFileName;
    public String _applicationName;
    public int _instanceId;
    
    public LifeTimeEngineReadyMessage(String currentVersion, String serverInstanceConfigurationFileName, String applicationName, int instanceId)
    {
        _currentVersion = currentVersion;
        _serverInstanceConfigurationFileName = serverInstanceConfigurationFileName;
        _applicationName = applicationName;
        _instanceId = instanceId;
    }
}
