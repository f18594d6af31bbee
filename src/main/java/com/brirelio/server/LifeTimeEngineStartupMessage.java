/*
 * Carries the same four values as the engine ready message but is logged earlier, right after the
 * logger is configured and before the database connection, for instances whose id is non-zero.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeEngineStartupMessage extends BrirelioMessageBase 
{
    public String _currentVersion;
    public String _serverInstanceConfigurationFileName;
    public String _applicationName;
    public int _instanceId;
    
    public LifeTimeEngineStartupMessage(String currentVersion, String serverInstanceConfigurationFileName, String applicationName, int instanceId)
    {
        _currentVersion = currentVersion;
        _serverInstanceConfigurationFileName = serverInstanceConfigurationFileName;
        _applicationName = applicationName;
        _instanceId = instanceId;
    }
}
