package com.brirelio.remote.interfaces.engineharness;

import com.brirelio.ltapi.engineharness.LtEngineAgent;

import java.rmi.Remote;

/**
 * The engine agent as a remote object (served through its rmic stub and skeleton).
 */
public interface LtEngineAgentRemote extends LtEngineAgent, Remote {
}
