/*
 * Holds the application name and instance id that identify an engine instance being stopped; the
 * constructor sets both public fields.
 */
package com.brirelio.server;

import com.brirelio.apicore.BrirelioMessageBase;

public class LifeTimeEngineStopMessage extends BrirelioMessageBase 
{
    public String _applicationName;
    public int _instanceId;

    public LifeTimeEngineStopMessage(String applicationName, int instanceId)
    {
        _applicationName = applicationName;
        _instanceId = instanceId;
    }
}
